/*
 * Presents the deposit payment options for one auction: the pay channels that the auction's coupon
 * constraint allows, a page title that depends on the auction type, and an explanatory line whose
 * underlined link opens the matching static page. Guess auctions use the prepay wording and page,
 * and every other type uses the deposit ones.
 */
package com.os.auction.modalpresenter;

import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.os.auction.R;
import com.os.auction.activity.WebContentActivity;
import com.os.auction.enums.AuctionType;
import com.os.auction.enums.PayChannel;
import com.os.auction.enums.UseCouponConstraint;
import com.os.auction.pojo.Auction;
import com.os.auction.utils.Font;
import com.os.auction.utils.Resources;
import com.os.auction.utils.StaticPages;
import com.google.common.collect.FluentIterable;

import java.util.List;

public class AuctionPayPresenter {
    public static final String TAG = AuctionPayPresenter.class.getCanonicalName();
    private final Auction auction;

    public AuctionPayPresenter(@NonNull Auction auction) {
        this.auction = auction;
    }

    /**
     * The constraint acts as a predicate over every PayChannel value, and the channels that pass
     * keep enum declaration order in the returned array.
     */
    public PayChannel[] getValidPayChannelsForPayDeposit() {
        UseCouponConstraint constraint = auction.getUseCouponConstraint();
        Log.d(TAG, "getValidPayChannelsForPayDeposit: constraint" + constraint.name());
        List<PayChannel> payChannels = FluentIterable.from(PayChannel.values())
                .filter(constraint).toList();
        return payChannels.toArray(new PayChannel[payChannels.size()]);
    }


    public CharSequence getPayDepositPageTitle() {
        return auction.getType() == AuctionType.Guess ? "支付定金" : "支付保证金";
    }

    public CharSequence getPayDepositExplain() {
        String clickable = auction.getType() == AuctionType.Guess ? "定金说明" : "保证金说明";
        // The type is checked again when the link is tapped, so the listener opens the page that
        // fits the auction at that moment.
        View.OnClickListener clickListener = v -> {
            String url = auction.getType() == AuctionType.Guess ?
                    StaticPages.prepay() : StaticPages.deposit();
            WebContentActivity.startWithUrl(v.getContext(), url);
        };
        return Font.compose("务必仔细阅读",
                new Font(clickable).clickableWithUnderline(clickListener, Resources.color(R.color.highlight)));
    }

    /**
     * Asks the same predicate used by getValidPayChannelsForPayDeposit about the coupon channel
     * alone.
     */
    public boolean canUseCouponPayDeposit() {
        return auction.getUseCouponConstraint().apply(PayChannel.Coupon);
    }

    public AuctionType getAuctionType() {
        return auction.getType();
    }
}
