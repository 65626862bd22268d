/*
 * Builds the display text, icons, images and click actions for one auction's list item or detail
 * header, branching on the auction's type and status. Most text methods handle only the Guess and
 * Rebate types and throw AssertionError for any other. Headline numbers go through relativeText,
 * which enlarges the value and appends a grey label on a new line. Reminder and login checks are
 * handed to RemindBo and UserInfoBo along with the wrapped auction.
 */
package com.os.auction.modalpresenter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.os.auction.R;
import com.os.auction.activity.GuessAuctionDetailActivity;
import com.os.auction.activity.RebateAuctionDetailActivity;
import com.os.auction.bo.RemindBo;
import com.os.auction.bo.UserInfoBo;
import com.os.auction.enums.AuctionStatus;
import com.os.auction.enums.AuctionType;
import com.os.auction.pojo.Auction;
import com.os.auction.utils.Api;
import com.os.auction.utils.BDDateFormat;
import com.os.auction.utils.Font;
import com.os.auction.utils.MoneyFormatter;
import com.os.auction.utils.Resources;
import com.google.common.collect.FluentIterable;

import java.util.List;

import rx.functions.Action0;

public final class AuctionPresenter {
    private final Auction auction;

    public AuctionPresenter(@NonNull Auction auction) {
        this.auction = auction;
    }

    public AuctionType getAuctionType() {
        return auction.getType();
    }

    public AuctionStatus getAuctionStatus() {
        return auction.getStatus();
    }

    public boolean isFinished() {
        return auction.isFinished();
    }

    /**
     * Rebate auctions show the accumulated rebate pool once finished and the next rebate while
     * running. Guess auctions show text per status and reveal the price only on Deal; any other
     * Guess status falls through to the ending text.
     */
    public CharSequence getPriceIntro() {
        if (getAuctionType() == AuctionType.Rebate) {
            if (isFinished()) {
                return new SpannableStringBuilder("累计获利 ")
                        .append(new Font(MoneyFormatter.formatDecimalMoney(auction.getRebatePool())).bold())
                        .append("元");
            } else {
                return new SpannableStringBuilder("出价即赚 ")
                        .append(new Font(MoneyFormatter.formatDecimalMoney(auction.getNextRebate())).bold())
                        .append("元");
            }
        } else if (getAuctionType() == AuctionType.Guess) {
            AuctionStatus status = getAuctionStatus();
            if (status == AuctionStatus.PreView) {
                return "预展中";
            } else if (status == AuctionStatus.Auctioning) {
                return "猜价中";
            } else if (status == AuctionStatus.Deal) {
                return new SpannableStringBuilder("已成交 底价 ")
                        .append(new Font(MoneyFormatter.formatMoney(auction.getPrice())).bold())
                        .append("元");
            } else {
                return "已结束 未猜中";
            }
        } else {
            // Reached for any type other than Rebate or Guess, including Treasure.
            throw new AssertionError();
        }
    }

    public CharSequence getTitle() {
        return auction.getTitle();
    }

    public CharSequence getSubtitle() {
        return auction.getSubtitle();
    }

    /**
     * A running Rebate auction counts waiting users, while a finished one and any Guess auction
     * count bids.
     */
    public CharSequence getBidTimesDescription() {
        if (getAuctionType() == AuctionType.Rebate) {
            if (auction.isFinished()) {
                return auction.getBidCnt() + " 次出价";
            } else {
                return auction.getUserCnt() + " 人待出价";
            }
        } else if (getAuctionType() == AuctionType.Guess) {
            return auction.getBidCnt() + " 次竞猜";
        } else {
            throw new AssertionError();
        }
    }

    /**
     * Maps the type to its indicator drawable; any type other than Guess or Rebate throws
     * AssertionError.
     */
    public int getAuctionTypeIndicator() {
        AuctionType auctionType = getAuctionType();
        if (auctionType == AuctionType.Guess) {
            return R.drawable.indicator_guess;
        } else if (auctionType == AuctionType.Rebate) {
            return R.drawable.indicator_rebate;
        } else {
            throw new AssertionError();
        }
    }

    public String getAuctionFirstImage() {
        // An empty image list passes an empty name instead of indexing, so no
        // IndexOutOfBoundsException is thrown.
        return Api.imageRequestApi(auction.getImgs().isEmpty() ? "" : auction.getImgs().get(0));
    }

    /**
     * Preview and auctioning have explicit cases, and every other status is treated as ended and
     * shown grey. Auctioning yields empty text.
     */
    public CharSequence getColorfulStatusDescription() {
        AuctionStatus auctionStatus = getAuctionStatus();
        if (auctionStatus == AuctionStatus.PreView) {
            return new Font("预展中").color(Color.parseColor("#FB8079"));
        } else if (auctionStatus == AuctionStatus.Auctioning) {
            return "";
        } else {
            return new Font("已结束").color(Color.parseColor("#9B9B9B"));
        }
    }

    public boolean isMySelfLeading() {
        // The login check runs first and short-circuits, so isMySelf is consulted only for a
        // logged-in user.
        return UserInfoBo.isLogin() && UserInfoBo.isMySelf(auction.getCurUid());
    }

    /**
     * True for Rebate or Treasure auctions past preview where the current user is not leading, so
     * a logged-out user viewing a running Rebate auction counts as out.
     */
    public boolean isMyselfOut() {
        AuctionType auctionType = getAuctionType();
        return (auctionType == AuctionType.Rebate || auctionType == AuctionType.Treasure)
                && !isMySelfLeading() && getAuctionStatus() != AuctionStatus.PreView;
    }

    public boolean hasSetRemind() {
        return RemindBo.hasSetRemind(auction);
    }

    public void addRemind(Action0 success, Action0 fail) {
        RemindBo.addRemind(auction, success, fail);
    }

    public void cancelRemind(Action0 success, Action0 fail) {
        RemindBo.cancelRemind(auction, success, fail);
    }

    public CharSequence getTimeDescription() {
        // Preview shows the start time, and any later status shows the end time.
        if (getAuctionStatus() == AuctionStatus.PreView) {
            return "开始时间: " + BDDateFormat.formatTimeWithoutYearField(auction.getStartTime());
        } else {
            return "结束时间: " + BDDateFormat.formatTimeWithoutYearField(auction.getEndTime());
        }
    }

    /**
     * The order of checks matters. Preview wins regardless of type, and auctioning is labelled
     * only for Rebate and Guess. Any remaining case that isFinished reports as unfinished throws
     * AssertionError.
     */
    public CharSequence getTypedStatusDescription() {
        AuctionType auctionType = getAuctionType();
        AuctionStatus status = getAuctionStatus();
        if (status == AuctionStatus.PreView) {
            return "预展中";
        } else if (status == AuctionStatus.Auctioning && auctionType == AuctionType.Rebate) {
            return "竞价中";
        } else if (status == AuctionStatus.Auctioning && auctionType == AuctionType.Guess) {
            return "竞猜中";
        } else if (isFinished()) {
            return "已结束";
        } else {
            throw new AssertionError();
        }
    }

    public View.OnClickListener onClickForShowDetail() {
        // The type is read when clicked. The two checks are independent, so a type that matches
        // neither starts no activity.
        return v -> {
            AuctionType auctionType = getAuctionType();
            if (auctionType == AuctionType.Guess) {
                GuessAuctionDetailActivity.startForShowDetail(v.getContext(), auction.getPid(), auction.getType());
            }
            if (auctionType == AuctionType.Rebate) {
                RebateAuctionDetailActivity.startForShowDetail(v.getContext(), auction.getPid(), auction.getType());
            }
        };
    }

    public CharSequence getNextRebateMoney() {
        return MoneyFormatter.formatDecimalMoney(auction.getNextRebate()) + "元";
    }

    /**
     * Longer values get a smaller boost: main text longer than six characters scales by 13/12,
     * otherwise by 14/12. So "12345.67", eight characters, gets 13/12, and "?" gets 14/12. Callers
     * start the wrapped label with a newline so it sits grey on its own line below.
     */
    private static CharSequence relativeText(CharSequence main, CharSequence wrapped) {
        float factor = main.length() > 6 ? 13 / 12f : 14 / 12f;
        return new SpannableStringBuilder(new Font(main).relativeSize(factor))
                .append(new Font(wrapped).color(Resources.color(R.color.text_grey)));
    }

    public List<String> getAuctionImages() {
        // Each stored image name is converted through imageRequestApi, keeping list order.
        return FluentIterable.from(auction.getImgs()).transform(Api::imageRequestApi).toList();
    }

    /*==========guess auction header data binding===========*/
    public CharSequence getWaitForGuessDescription() {
        return relativeText(auction.getUserCnt() + "", "\n待竞猜(人)");
    }

    /**
     * The base price is revealed only on Deal. A finished auction without a deal shows a
     * not-guessed marker, and a running one shows a question mark.
     */
    public CharSequence getGuessOriginPriceDescription() {
        if (auction.getStatus() == AuctionStatus.Deal) {
            return relativeText(MoneyFormatter.formatMoney(auction.getPrice()), "\n底价(元)");
        } else if (auction.isFinished()) {
            return relativeText("未猜中", "\n底价(元)");
        } else {
            return relativeText("?", "\n底价(元)");
        }
    }

    /*==========rebate auction header data binding===========*/
    public CharSequence getMinRebateBidPriceDescription() {
        // Formats the next minimum bid price with formatMoney, while rebate amounts elsewhere use
        // formatDecimalMoney.
        return MoneyFormatter.formatMoney(auction.getNextMinRebateBidPrice()) + "元";
    }

    public CharSequence getWaitFotRebateBidDescription() {
        return relativeText(auction.getUserCnt() + "", "\n待出价(人)");
    }

    public CharSequence getBidCountDescription() {
        return relativeText(auction.getBidCnt() + "", "\n已出价(次)");
    }

    public CharSequence getStartPriceDescription() {
        return relativeText(MoneyFormatter.formatMoney(auction.getStartPrice()), "\n起拍价(元)");
    }


    public CharSequence getTotalRebateDescription() {
        return relativeText(MoneyFormatter.formatDecimalMoney(auction.getRebatePool()), "\n累计获利(元)");
    }

    public CharSequence getRebateCurrentPriceDescription() {
        return relativeText(MoneyFormatter.formatMoney(auction.getCurPrice()), "\n当前价(元)");
    }

    public CharSequence getRebateCurrentDepositDescription() {
        return relativeText(MoneyFormatter.formatMoney(auction.getRebateDeposit()), "\n当前保证金(元)");
    }

    public CharSequence getRebateStepDescription() {
        return relativeText(MoneyFormatter.formatMoney(auction.getStep()), "\n加价幅度(元)");
    }

    public CharSequence getGuessCountDescription() {
        return relativeText(auction.getBidCnt() + "", "\n已竞猜(次)");
    }

    public CharSequence getGuessDepositDescription() {
        return relativeText(MoneyFormatter.formatMoney(auction.getDeposit()), "\n定金(元)");
    }
}
