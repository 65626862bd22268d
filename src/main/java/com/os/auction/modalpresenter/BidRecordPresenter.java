/*
 * Formats one bid record for a bid list: the bidder shown as "我" for the current user, the
 * creation time split across lines, the guess count, price, rebate and a result icon.
 */
package com.os.auction.modalpresenter;

import android.support.annotation.NonNull;

import com.os.auction.R;
import com.os.auction.bo.UserInfoBo;
import com.os.auction.enums.GuessResult;
import com.os.auction.pojo.BidRecord;
import com.os.auction.utils.MoneyFormatter;

import java.util.Locale;

public class BidRecordPresenter {
    private final BidRecord bidRecord;

    public BidRecordPresenter(@NonNull BidRecord bidRecord) {
        this.bidRecord = bidRecord;
    }

    public CharSequence getUserName() {
        if (UserInfoBo.isMySelf(bidRecord.getUid())) {
            return "我";
        } else {
            return bidRecord.getUname();
        }
    }

    public CharSequence getCreateDate() {
        // Trims the text, then turns every remaining space into a line break, so a date and a time
        // separated by one space render on two lines.
        return bidRecord.getCreatedDate().trim().replace(' ', '\n');
    }

    public CharSequence getGuessTimesDescription() {
        return String.format(Locale.CHINA, "第%d次猜价", bidRecord.getNumber());
    }

    public int getGuessStatusIndicator() {
        // A dealt bid always shows the deal icon. Otherwise the guessed icon needs both an exact
        // result and the current user's own bid, so another user's exact guess shows the lost
        // icon.
        return bidRecord.getIsDeal() ? R.drawable.icon_deal :
                (bidRecord.getResult() == GuessResult.JustRight && UserInfoBo.isMySelf(bidRecord.getUid()))
                        ? R.drawable.icon_guessed : R.drawable.icon_lost;
    }

    public CharSequence getPrice() {
        return MoneyFormatter.formatMoney(bidRecord.getPrice()) + "元";
    }

    public CharSequence getRebatePrice() {
        return MoneyFormatter.formatDecimalMoney(bidRecord.getRebate()) + "元";
    }

}
