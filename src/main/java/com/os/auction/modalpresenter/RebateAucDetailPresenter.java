/*
 * Prepares the text and actions for the rebate auction's detail screen. Bid confirmation builds a
 * RebateBid either from the auction itself or from a price the user typed, each time with the
 * account balance from the detail. That RebateBid both words the confirmation dialog and is passed
 * to the bid screen. RebateState picks finished, preview, leading or open to bid. Deposit and
 * rebate previews for a typed price never fall below the auction's current values.
 */
package com.os.auction.modalpresenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.os.auction.activity.RebateBidActivity;
import com.os.auction.bo.AuctionBo;
import com.os.auction.bo.RebateBid;
import com.os.auction.enums.AuctionStatus;
import com.os.auction.pojo.AucDetail;
import com.os.auction.pojo.Auction;
import com.os.auction.utils.MoneyFormatter;
import com.os.auction.utils.StatEvents;

import java.util.Locale;

public class RebateAucDetailPresenter extends BaseAucDetailPresenter {
    /**
     * Both templates take the formatted bid price first and the deposit due second.
     */
    public static final String TEMPLATE_PAY_DEPOSIT = "您的出价为%1$s元\n需缴纳保证金%2$s元\n是否确认出价?";
    public static final String TEMPLATE_APPEND_DEPOSIT = "您的出价为%1$s元\n需追加保证金%2$s元\n是否确认出价?";

    public RebateAucDetailPresenter(@NonNull Auction auction, @NonNull AucDetail aucDetail) {
        super(auction, aucDetail);
    }

    public CharSequence getMyselfTotalRebateDescription() {
        // relativeText comes from the base presenter; the profit uses decimal money formatting.
        return relativeText(
                MoneyFormatter.formatDecimalMoney(getMySelfTotalRebate()),
                "\n您已获利(元)"
        );
    }

    public double getMySelfTotalRebate() {
        return aucDetail.getUserRebate();
    }

    public RebateState getRebateState() {
        return RebateState.from(auction);
    }

    /***
     * 确认出价
     */
    public CharSequence getConfirmBidMessage() {
        // This RebateBid is built the same way as in confirmBid(Context), so the message shown
        // matches the bid that is then launched.
        RebateBid rebateBid = RebateBid.fromAuction(auction, aucDetail.getAuctionBalance());
        return getConfirmBidMessageFromRebateBid(rebateBid);
    }

    public void confirmBid(@NonNull Context context) {
        // Nothing is sent from here; the stat is logged and the bid screen is started with the
        // RebateBid.
        StatEvents.onConfirmBid(context);
        RebateBidActivity.start(context, RebateBid.fromAuction(auction, aucDetail.getAuctionBalance()));
    }

    public void confirmBid(@NonNull Context context, long useInputPrice) {
        StatEvents.onConfirmBid(context);
        RebateBidActivity.start(context, RebateBid.fromUseInput(useInputPrice, auction, aucDetail.getAuctionBalance()));
    }

    public CharSequence getConfirmBidMessage(long useInputPrice) {
        RebateBid rebateBid = RebateBid.fromUseInput(useInputPrice, auction, aucDetail.getAuctionBalance());
        return getConfirmBidMessageFromRebateBid(rebateBid);
    }

    private CharSequence getConfirmBidMessageFromRebateBid(RebateBid rebateBid) {
        // The append wording is used when isUserHasPaidAndCanReduceDepositForThisTime is true,
        // otherwise the pay wording. In both cases the second amount is getPayingDeposit.
        String message = rebateBid.isUserHasPaidAndCanReduceDepositForThisTime() ? TEMPLATE_APPEND_DEPOSIT : TEMPLATE_PAY_DEPOSIT;
        return String.format(Locale.CHINA,
                message,
                MoneyFormatter.formatMoney(rebateBid.bidPrice),
                MoneyFormatter.formatMoney(rebateBid.getPayingDeposit()));
    }

    public CharSequence getRebateDepositByUserInput(long userInputPrice) {
        // The live deposit for the typed price is floored at the auction's current rebate deposit.
        // For example, a computed 300 against a current 500 shows 500.
        return relativeText(
                MoneyFormatter.formatMoney(Math.max(
                        AuctionBo.computeDepositByUserInputPrice(userInputPrice, auction),//按照用户出价实时变化的保证金
                        auction.getRebateDeposit())),
                "\n当前保证金(元)");
    }

    public CharSequence getRebateByUserInput(long userInputPrice) {
        // The same floor applies to the rebate, using the auction's next rebate as the minimum.
        return MoneyFormatter.formatDecimalMoney(Math.max(
                AuctionBo.computeRebateByUserInputPrice(userInputPrice, auction),
                auction.getNextRebate())) + "元";

    }

    public enum RebateState {

        Leading,
        PreView,
        BidNow,
        Finished;

        public static RebateState from(@NonNull Auction auction) {


            // Finished is checked first, then the PreView status, then whether the user is
            // leading, tested through a new AuctionPresenter. Anything else is BidNow.
            if (auction.isFinished()) {
                return Finished;
            }
            if (auction.getStatus() == AuctionStatus.PreView) {
                return PreView;
            }

            if (new AuctionPresenter(auction).isMySelfLeading()) {
                return Leading;
            }
            return BidNow;
        }
    }


}
