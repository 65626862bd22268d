/*
 * Holds the auction and its detail record for detail-screen presenters, sharing a label helper,
 * the product property list and a passive reminder step. The fields are protected and can be
 * reassigned by subclasses.
 */
package com.os.auction.modalpresenter;

import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;

import com.os.auction.R;
import com.os.auction.bo.RemindBo;
import com.os.auction.pojo.AucDetail;
import com.os.auction.pojo.Auction;
import com.os.auction.pojo.ProductProperty;
import com.os.auction.utils.Font;
import com.os.auction.utils.Resources;

import java.util.List;

public class BaseAucDetailPresenter {
    protected Auction auction;
    protected AucDetail aucDetail;

    public BaseAucDetailPresenter(@NonNull Auction auction, @NonNull AucDetail aucDetail) {
        this.auction = auction;
        this.aucDetail = aucDetail;
    }

    /**
     * Unlike AuctionPresenter's helper, the scale here is always 14/12, whatever the length of the
     * main text.
     */
    protected static CharSequence relativeText(CharSequence main, CharSequence wrapped) {
        return new SpannableStringBuilder(new Font(main).relativeSize(14 / 12f))
                .append(new Font(wrapped).color(Resources.color(R.color.text_grey)));

    }

    public List<ProductProperty> getProductProperties() {
        return aucDetail.getProperties();
    }

    /**
     * A passive reminder is added only when none is set yet, and both callbacks are empty, so the
     * outcome is ignored.
     */
    protected void autoRemind() {
        if (!RemindBo.hasSetRemind(auction)) {
            RemindBo.addPassiveRemind(auction, () -> {
                //successful,nothing to do
            }, () -> {
                // fail, nothing to do
            });
        }
    }

}
