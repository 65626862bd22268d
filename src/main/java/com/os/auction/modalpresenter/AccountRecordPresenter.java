/*
 * Turns one AccountRecord into labelled display strings for an account history entry, and each
 * getter reads the wrapped record again on every call.
 */
package com.os.auction.modalpresenter;

import android.support.annotation.NonNull;

import com.os.auction.pojo.AccountRecord;
import com.os.auction.utils.MoneyFormatter;

import java.util.Locale;

public class AccountRecordPresenter {

    private final AccountRecord record;

    public AccountRecordPresenter(@NonNull AccountRecord record) {
        this.record = record;
    }

    /**
     * The use type's money sign multiplies the raw amount before formatting, so a sign of -1 and
     * an amount of 50 pass -50 to the formatter.
     */
    public CharSequence getSignedAmountDescription() {
        return String.format(Locale.CHINA, "金额：%1$s元",
                MoneyFormatter.formatMoney(record.getUseType().getMoneySign() * record.getAmount()));
    }

    public CharSequence getUseTypeDescription() {
        return record.getUseType().getDescription();
    }

    /**
     * The text is constant and does not read the record.
     */
    public CharSequence getStatusDescription() {
        return String.format(Locale.CHINA, "状态：%1$s", "交易成功");
    }

    public CharSequence getPayAccountDescription() {
        return String.format(Locale.CHINA, "转账账号：%1$s", record.getPayAccount());
    }

    public CharSequence getFlowNumber() {
        return String.format(Locale.CHINA, "流水号：%1$s", record.getOrderNo());
    }

    public CharSequence getCreateDate() {
        return String.format(Locale.CHINA, "创建时间：%1$s", record.getCreatedDate());
    }

}
