/*
 * Formats one order's fields for list and detail views: a colored status label, the deal price,
 * the deposit, the balance due and a timeline whose lines depend on the status. The presenter
 * holds only the order passed to its constructor, and each method reads that order at call time,
 * so results follow any later change to it. The click listener opens the order detail screen by
 * order id, and getAuctionPresenter wraps the order's auction in a new presenter on each call.
 */
package com.os.auction.modalpresenter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.os.auction.R;
import com.os.auction.activity.OrderDetailActivity;
import com.os.auction.enums.OrderDepositType;
import com.os.auction.enums.OrderStatus;
import com.os.auction.pojo.Order;
import com.os.auction.utils.Font;
import com.os.auction.utils.MoneyFormatter;
import com.os.auction.utils.Resources;

import java.math.BigDecimal;
import java.util.Locale;

public final class OrderPresenter {
    /**
     * Set in the constructor and not reassigned anywhere in this class.
     */
    private Order mOrder;

    public OrderPresenter(@NonNull Order order) {
        mOrder = order;
    }

    public View.OnClickListener onOrderClick() {
        // The detail screen is started from the clicked view's context, so no context is held
        // here.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailActivity.startForShowOrderDetail(v.getContext(), mOrder.getId());
            }
        };
    }

    public AuctionPresenter getAuctionPresenter() {
        return new AuctionPresenter(mOrder.getAuction());
    }

    /**
     * Delivered and AlreadyPayment share the same awaiting-receipt label. Any status not matched,
     * Close and CloseNo included, falls to the closed label in a fixed color rather than a
     * resource color.
     */
    public CharSequence getColorfulStatusDescription() {
        OrderStatus status = mOrder.getStatus();
        if (status == OrderStatus.NoPayment) {
            return new Font("未支付").color(Resources.color(R.color.highlight));
        }
        if (status == OrderStatus.Delivered || status == OrderStatus.AlreadyPayment) {
            return new Font("待收货").color(Resources.color(R.color.text_grey));
        }
        if (status == OrderStatus.Received) {
            return new Font("交易成功").color(Resources.color(R.color.text_grey));
        }
        return new Font("交易关闭").color(Color.parseColor("#DDDDDD"));
    }

    public CharSequence getPriceDescription() {
        return new SpannableStringBuilder("成交价 ").append(new Font(MoneyFormatter.formatMoney(mOrder.getPrice())).bold()).append("元");
    }

    public CharSequence getDepositDescription() {
        // Locale.CHINA fixes the formatting, and the deposit type's description goes in the
        // parentheses.
        return String.format(Locale.CHINA,
                "保证金：%1$s元 (%2$s)",
                MoneyFormatter.formatMoney(mOrder.getDeposit()),
                mOrder.getDepositType().description);
    }

    public CharSequence getFinalPaymentDescription() {
        return String.format(Locale.CHINA,
                "尾款：%1$s元",
                MoneyFormatter.formatMoney(getFinalPayment()));
    }

    /**
     * Only ReliefPayment deducts the deposit. With price 1000 and deposit 200 the balance is 800;
     * any other deposit type owes the full 1000.
     */
    private BigDecimal getFinalPayment() {
        if (mOrder.getDepositType() == OrderDepositType.ReliefPayment) {
            return mOrder.getPrice().subtract(mOrder.getDeposit());
        }
        return mOrder.getPrice();
    }

    public CharSequence getTimeLineDescription() {
        // All five labelled lines are built up front, even though most statuses use only some of
        // them.
        final String orderNo = "订单号：  " + mOrder.getOrderNo();
        final String createdTime = "生成时间：  " + mOrder.getCreatedDate();

        final String payTime = "付款时间：  " + mOrder.getPayTime();

        final String closeTime = "关闭时间：  " + mOrder.getCloseTime();
        final String refundTime = "退款时间：  " + mOrder.getRefundTime();

        StringBuilder builder = new StringBuilder(orderNo + "\n" + createdTime);

        //未支付：订单号和生成时间
        //已支付（待发货）：在未支付的基础上加付款时间
        //已收货：在未支付的基础上加付款时间
        //已关闭：在未支付的基础上加付款时间，加关闭时间，加退款时间
        //已关闭（未支付）：在未支付的基础上加关闭时间
        OrderStatus status = mOrder.getStatus();
        // NoPayment matches none of these branches, so it keeps just the order number and the
        // created time.
        if (status == OrderStatus.AlreadyPayment || status == OrderStatus.Delivered) {
            builder.append("\n").append(payTime);
        }
        if (status == OrderStatus.Received) {
            builder.append("\n").append(payTime);
        }

        if (status == OrderStatus.Close) {
            builder.append("\n").append(payTime);
            builder.append("\n").append(closeTime);
            builder.append("\n").append(refundTime);
        }
        if (status == OrderStatus.CloseNo) {
            builder.append("\n").append(closeTime);
        }

        return builder.toString();
    }

    public boolean hasPayForOrder() {
        // Is true for every status except NoPayment, closed orders included.
        return !(mOrder.getStatus() == OrderStatus.NoPayment);
    }
}
