/*
 * Lets the user pick one of four payment channels (coupon, balance, AliPay, WeiXin) from an
 * inflated layout and reports the pick as a PayChannel. The constructor binds the views, puts the
 * four checkboxes under one RadioConstraint, and makes each row container forward clicks to it.
 * The constraint's change callback reads the checked id, maps it through CK2CHANNEL and passes the
 * channel to the listener. Callers choose which rows show with setValidChannels, and they enable
 * the initially disabled coupon and balance rows through setUsableCouponCount and setBalance.
 */
package com.os.auction.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.auction.R;
import com.os.auction.enums.PayChannel;
import com.os.auction.utils.Font;
import com.os.auction.utils.MoneyFormatter;
import com.os.auction.utils.RadioConstraint;
import com.os.auction.utils.Resources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.functions.Action1;

/**
 * 支付方式选择器
 */
public class PayChannelChooserView extends LinearLayout {
    /**
     * Maps each checkbox id to its channel, so getSelectedChannel can turn the constraint's
     * checked id back into a PayChannel.
     */
    private static final SparseArray<PayChannel> CK2CHANNEL = new SparseArray<>();
    /**
     * Maps each channel to the id of its row container, and setValidChannels walks these four
     * entries to show or hide rows.
     */
    private static final Map<PayChannel, Integer> CHANNEL2CONTAINER;

    static {
        CK2CHANNEL.append(R.id.channel_coupon_ck, PayChannel.Coupon);
        CK2CHANNEL.append(R.id.channel_balance_ck, PayChannel.Balance);
        CK2CHANNEL.append(R.id.channel_ZHI_FU_BAO_ck, PayChannel.AliPay);
        CK2CHANNEL.append(R.id.channel_WEI_XIN_ck, PayChannel.WeiXin);

        CHANNEL2CONTAINER = new HashMap<>();
        CHANNEL2CONTAINER.put(PayChannel.Coupon, R.id.channel_coupon_container);
        CHANNEL2CONTAINER.put(PayChannel.Balance, R.id.channel_balance_container);
        CHANNEL2CONTAINER.put(PayChannel.AliPay, R.id.channel_ZHI_FU_BAO_container);
        CHANNEL2CONTAINER.put(PayChannel.WeiXin, R.id.channel_WEI_XIN_container);
    }

    @Bind(R.id.channel_coupon_ck)
    CheckBox mCouponCk;
    @Bind(R.id.channel_coupon_quantity_tv)
    TextView mCouponQuantityTv;

    @Bind(R.id.channel_balance_quantity_tv)
    TextView mBalanceQuantityTv;
    @Bind(R.id.channel_balance_indicator_tv)
    TextView mBalanceView;
    @Bind(R.id.channel_balance_ck)
    CheckBox mBalanceCk;

    @Bind(R.id.channel_ZHI_FU_BAO_ck)
    CheckBox mAliPayCk;
    @Bind(R.id.channel_WEI_XIN_ck)
    CheckBox mWeiXinPayCk;


    @Bind(R.id.channel_coupon_container)
    ViewGroup mCouponContainer;
    @Bind(R.id.channel_balance_container)
    ViewGroup mBalanceContainer;
    @Bind(R.id.channel_ZHI_FU_BAO_container)
    ViewGroup mAliPayContainer;
    @Bind(R.id.channel_WEI_XIN_container)
    ViewGroup mWeiXinPayContainer;


    /**
     * Receives the selected channel on each change reported by mRadioConstraint, and once more
     * when it is set; it may be null.
     */
    private Action1<PayChannel> mOnCheckedChangeListener;
    private RadioConstraint<CheckBox> mRadioConstraint;


    public PayChannelChooserView(Context context) {
        this(context, null);
    }

    public PayChannelChooserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayChannelChooserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_pay_channel, this);
        // In the layout editor the constructor stops after inflating, so the fields and
        // mRadioConstraint stay null there and no other method may be called.
        if (isInEditMode()) {
            return;
        }

        ButterKnife.bind(this);

        // Every channel checkbox goes into one constraint, and any change it reports triggers a
        // fresh getSelectedChannel lookup instead of using the button argument.
        mRadioConstraint = new RadioConstraint<CheckBox>(Arrays.asList(mAliPayCk, mCouponCk, mBalanceCk, mWeiXinPayCk), (button, isChecked) -> onCheckedChannelChanged());
        // Coupon and balance start disabled, so clicks on their rows are ignored until
        // setUsableCouponCount or setBalance enables them.
        mBalanceCk.setEnabled(false);
        mCouponCk.setEnabled(false);
        // WeiXin is the starting choice.
        mWeiXinPayCk.setChecked(true);

        bindStatus(mCouponContainer, mCouponCk);
        bindStatus(mBalanceContainer, mBalanceCk);
        bindStatus(mAliPayContainer, mAliPayCk);
        bindStatus(mWeiXinPayContainer, mWeiXinPayCk);
    }

    /**
     * Reads the selection anew on each call, so the listener gets the current channel, or null
     * when the checked id maps to none.
     */
    private void onCheckedChannelChanged() {
        PayChannel channel = getSelectedChannel();
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.call(channel);
        }
    }

    public void setOnCheckedChannelChangeListener(Action1<PayChannel> onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
        // Fires at once so that a new listener learns the current channel without waiting for a
        // click.
        onCheckedChannelChanged();
    }

    /**
     * Shows the container of each channel in the array and hides the other rows. An empty array
     * hides all four, duplicates change nothing, and values other than the four mapped channels
     * have no effect.
     */
    public void setValidChannels(@NonNull PayChannel[] channels) {
        List<PayChannel> channelList = new ArrayList<>(Arrays.asList(channels));

        for (PayChannel key : CHANNEL2CONTAINER.keySet()) {
            int containerId = CHANNEL2CONTAINER.get(key);
            View view = findViewById(containerId);
            if (channelList.contains(key)) {
                view.setVisibility(VISIBLE);
            } else {
                view.setVisibility(GONE);
            }
        }
    }

    public PayChannel getSelectedChannel() {
        int id = mRadioConstraint.getCheckId();
        // SparseArray.get with a null default returns null for any id other than the four checkbox
        // ids.
        return CK2CHANNEL.get(id, null);
    }

    /**
     * With isOpen true, the balance checkbox is enabled and the formatted amount is shown in
     * black. With false, the quantity shows a fixed grey notice, the amount moves into the label
     * in grey parentheses, and the checkbox keeps whatever enabled state it had.
     */
    public void setBalance(double money, boolean isOpen) {
        if (isOpen) {
            mBalanceView.setText("余额");
            mBalanceCk.setEnabled(true);
            mBalanceQuantityTv.setText(new Font(MoneyFormatter.formatMoney(money) + "元").color(Resources.color(R.color.text_black)));
        } else {
            mBalanceQuantityTv.setText(new Font("余额不足").color(Resources.color(R.color.text_grey)));
            mBalanceView.setText(new SpannableStringBuilder("余额  ")
                    .append(new Font("(" + MoneyFormatter.formatMoney(money) + ")")
                            .color(getContext(), R.color.text_grey)));
        }

    }


    /**
     * A count of zero or less shows a fixed grey notice and leaves the checkbox as it was. A
     * positive count, for example 3, is formatted as "3张可用" in black and enables the coupon
     * checkbox.
     */
    public void setUsableCouponCount(int validCouponCount) {
        if (validCouponCount <= 0) {
            mCouponQuantityTv.setText(new Font("无可用优惠券").color(Resources.color(R.color.text_grey)));
        } else {
            mCouponQuantityTv.setText(new Font(String.format(Locale.CHINA, "%d张可用", validCouponCount)).color(Resources.color(R.color.text_black)));
            mCouponCk.setEnabled(true);
        }
    }

    /**
     * Makes the whole row clickable. A click checks the row's box through mRadioConstraint so the
     * one-choice rule and the change callback apply, and a row whose box is disabled ignores the
     * click.
     */
    private void bindStatus(ViewGroup payChannelContainer, CheckBox checkBox) {
        payChannelContainer.setOnClickListener(v -> {
            if (checkBox.isEnabled())
                mRadioConstraint.check(checkBox.getId());
        });
    }
}
