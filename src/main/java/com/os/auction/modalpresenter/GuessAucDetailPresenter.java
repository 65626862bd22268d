/*
 * Turns an auction and its detail record into the text and state the price-guessing screen shows,
 * and sends a new guess to the server. Most getters read the user's list of guess records from the
 * detail, usually its last entry or its size. GuessState.from works out the screen state from the
 * auction's finished and preview flags, the last record's result and the record count, and
 * getGuessStateRemindInfo builds its message on that state. guessPrice logs a stat event, hands
 * the guess to GuessPriceBo, and reports the outcome through toasts before passing the new record
 * on to the caller.
 */
package com.os.auction.modalpresenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.Pair;

import com.android.volley.Request;
import com.os.auction.R;
import com.os.auction.bo.GuessPriceBo;
import com.os.auction.enums.AuctionStatus;
import com.os.auction.enums.GuessResult;
import com.os.auction.enums.ResultCode;
import com.os.auction.pojo.AucDetail;
import com.os.auction.pojo.Auction;
import com.os.auction.pojo.UserRecord;
import com.os.auction.utils.Font;
import com.os.auction.utils.MoneyFormatter;
import com.os.auction.utils.Resources;
import com.os.auction.utils.StatEvents;
import com.os.auction.utils.Toasts;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;

import java.util.List;

import rx.functions.Action1;

public class GuessAucDetailPresenter extends BaseAucDetailPresenter {
    public static final int MAX_GUESS_TIMES = 5;
    /**
     * The %d slot gets the ordinal of the guess about to be made and %s the formatted price; the
     * total of five is fixed text, not read from MAX_GUESS_TIMES.
     */
    public static final String TEMPLATE = "第%d次猜价，共5次猜价机会。\n您猜的价格为%s元,\n是否确认猜价?";

    public GuessAucDetailPresenter(@NonNull Auction auction, @NonNull AucDetail aucDetail) {
        super(auction, aucDetail);
    }

    /**
     * Checks run in priority order: a finished auction first, then the reached limit, then a last
     * result of JustRight. A finished auction whose status is neither Deal nor PassIn falls
     * through to the later checks. An empty string means there is nothing to show.
     */
    public CharSequence getGuessStateRemindInfo() {
        GuessState state = getGuessState();
        if (state == GuessState.Finish) {
            AuctionStatus status = auction.getStatus();
            if (status == AuctionStatus.Deal) {
                return "该拍品已成交";
            }
            if (status == AuctionStatus.PassIn) {
                return "猜价时间已结束";
            }
        }
        if (state == GuessState.ReachMax) {
            return "已经猜满5次";
        }
        GuessResult lastGuessResult = getLastGuessResult();
        if (lastGuessResult == GuessResult.JustRight) {
            return "猜中价格";
        }
        return "";
    }

    /**
     * Gives the result of the newest record, or null when the list is empty, because last() is
     * absent on an empty list.
     */
    public GuessResult getLastGuessResult() {
        return FluentIterable.from(aucDetail.getUserRecords()).transform(
                (UserRecord input) -> input.getResult()).last().orNull();
    }

    public GuessState getGuessState() {
        return GuessState.from(auction, aucDetail);
    }

    public CharSequence getGuessTimeDescription() {
        // The count is the number of records, drawn black at 26/15.6, about 1.67 times the
        // surrounding text size.
        return new SpannableStringBuilder("共有5次机会，您已竞猜 ")
                .append(new Font(aucDetail.getUserRecords().size() + "")
                        .color(Resources.color(R.color.text_black)).relativeSize(26 / 15.6f))
                .append(" 次");
    }

    public CharSequence getGuessPrompt() {
        // Uses the newest record's description; with no records yet the fixed invitation is shown
        // instead.
        return FluentIterable.from(aucDetail.getUserRecords()).transform(
                (UserRecord input) -> input.getDescription()).last().or("客官，快来试试眼力吧！");

    }

    public List<Pair<GuessResult, CharSequence>> getGuessLevelAndNumbers() {
        // Gives one pair per record, in list order: its result and its price wording from
        // getUserRecordNumberDescription.
        return FluentIterable.from(aucDetail.getUserRecords()).transform(
                (UserRecord input) -> Pair.create(input.getResult(),
                        getUserRecordNumberDescription(input.getPrice()))).toList();

    }

    public static final int WAN = 10000;
    public static final int YI = 10000 * 10000;

    /**
     * Picks the largest unit the price reaches. For example 250000 becomes formatMoney(25) plus
     * the WAN suffix, 300000000 becomes formatMoney(3) plus the YI suffix, and 9999 stays in plain
     * yuan.
     */
    private static CharSequence getUserRecordNumberDescription(double price) {
        if (price >= YI) {
            return MoneyFormatter.formatMoney(price / YI) + "亿元";
        }
        if (price >= WAN) {
            return MoneyFormatter.formatMoney(price / WAN) + "万元";
        }
        return MoneyFormatter.formatMoney(price) + "元";
    }

    public CharSequence getGuessTimesDescription(long guessNumber) {
        // The ordinal is the current record count plus one, so with two records already made the
        // message speaks of the third guess.
        return String.format(TEMPLATE, getGuessTimes() + 1, MoneyFormatter.formatMoney(guessNumber));
    }

    private int getGuessTimes() {
        // A null list counts as zero here, though the other getters read the list without this
        // guard.
        if (aucDetail.getUserRecords() == null) {
            return 0;
        }
        return aucDetail.getUserRecords().size();
    }

    /**
     * 猜价状态
     */
    public enum GuessState {
        GuessNow, // 可以猜
        PayDeposit, // 待支付保证金
        PreView, // 预展
        Finish, // 拍卖结束
        ReachMax, // 已经猜满5次
        Choice; // 价格选择

        /**
         * Finished is checked before preview, and both before any records. The last record decides
         * the rest. JustRight always leads to PayDeposit, whatever the count. For example, three
         * records whose last result can make a deal give Choice, while five records whose last
         * result cannot give ReachMax.
         */
        public static GuessState from(@NonNull Auction auction, @NonNull AucDetail aucDetail) {
            if (auction.isFinished()) {//拍卖已结束
                return Finish;
            }
            if (auction.isPreView()) {
                return PreView;
            }

            List<UserRecord> userRecords = aucDetail.getUserRecords();
            if (userRecords.isEmpty()) {
                return GuessNow;
            }
            UserRecord last = Iterables.getLast(userRecords);
            GuessResult result = last.getResult();
            if (result == GuessResult.JustRight) {
                return PayDeposit;
            }

            // At the limit, a dealable result still goes to PayDeposit and any other result ends in
            // ReachMax. Below the limit, a dealable result offers Choice instead of another guess.
            if (userRecords.size() >= MAX_GUESS_TIMES) {
                return result.canMakeADeal ? PayDeposit : ReachMax;
            } else {
                return result.canMakeADeal ? Choice : GuessNow;
            }
        }
    }

    /***
     * 参拍
     */
    public Request guessPrice(@NonNull final Context context, long guessNumber, @NonNull final Action1<UserRecord> action) {
        // The confirm event is logged before the request is sent, so it is counted whether or not
        // the guess succeeds.
        StatEvents.onConfirmGuess(context);
        return GuessPriceBo.guessPrice(guessNumber, auction, new Action1<UserRecord>() {
            @Override
            public void call(UserRecord userRecord) {
                // On success autoRemind runs first, then the stat and toast, and only then is the
                // caller's action given the new record.
                autoRemind();
                StatEvents.onGuessSuccess(context);
                Toasts.show(context, "您已成功猜价");
                action.call(userRecord);
            }
        }, new Action1<ResultCode>() {

            @Override
            public void call(ResultCode code) {
                // Failure is only logged and toasted; the caller's action is not called, so the
                // caller gets no record.
                Log.e("猜价拍出价失败", code.debugMessage);
                Toasts.show(context, "猜价失败");
            }
        });
    }
}
