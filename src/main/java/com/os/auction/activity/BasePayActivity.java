/*
 * Builds the shared screen for paying an auction deposit, leaving the amount, its formatting and
 * the four payment actions to subclasses. onCreate must run first: it binds the views and builds
 * the Barrier. A subclass then calls showAuction, which wires the channel chooser and confirm
 * button and starts loading the balance and coupons. Each load reports its key to the barrier, and
 * a failure in either one puts mLoadingView into its fail state. Subclasses wrap their payment
 * work in startPay and finishPay, which share progressDialog and switch the confirm button off and
 * on.
 */
package com.os.auction.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.os.auction.R;
import com.os.auction.bo.CouponBo;
import com.os.auction.bo.MyAccountBo;
import com.os.auction.bo.UserInfoBo;
import com.os.auction.dialog.ConfirmDialog;
import com.os.auction.dialog.CycleProgressDialog;
import com.os.auction.dialog.PayDialog;
import com.os.auction.enums.CouponUseType;
import com.os.auction.enums.PayChannel;
import com.os.auction.modalpresenter.AuctionPayPresenter;
import com.os.auction.pojo.Auction;
import com.os.auction.pojo.UserCoupon;
import com.os.auction.utils.Barrier;
import com.os.auction.widget.LoadingView;
import com.os.auction.widget.PayChannelChooserView;
import com.os.auction.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePayActivity extends BaseActivity {
    @Bind(R.id.pay_deposit_title)
    TitleView mPageTitle;
    @Bind(R.id.pay_deposit_title_tv)
    TextView mAuctionTitle;
    @Bind(R.id.pay_deposit_subtitle)
    TextView mAuctionSubtitle;
    @Bind(R.id.pay_deposit_price)
    TextView mDepositTv;
    @Bind(R.id.pay_deposit_explain_tv)
    TextView mDepositExplain;
    @Bind(R.id.pay_deposit_confirm_btn)
    Button mConfirmPayBtn;
    @Bind(R.id.pay_deposit_channel_chooser)
    PayChannelChooserView mChannelChooserView;
    @Bind(R.id.pay_deposit_loading_view)
    LoadingView mLoadingView;
    private Dialog progressDialog;

    /**
     * Condition keys given to the barrier; each load callback reports its own key once its data is
     * shown.
     */
    private final String LOAD_BALANCE_SUCCESS = "load_balance_ok";
    private final String LOAD_COUPON_SUCCESS = "load_coupon_ok";
    private Barrier barrier;
    /**
     * Replaced as a whole by each successful coupon load, so a reload does not duplicate entries.
     */
    private final ArrayList<UserCoupon> validCoupons = new ArrayList<>();

    /**
     * 返回用户的可用优惠券列表
     */
    protected final List<UserCoupon> getValidCoupons() {
        // ArrayList.clone is shallow: callers can change the returned list without affecting this
        // one, but the UserCoupon objects are shared.
        return (List<UserCoupon>) validCoupons.clone();
    }

    /**
     * 返回需要缴纳的保证金金额
     */
    protected abstract double getPayingDeposit();

    /**
     * 将保证金金额按照要求进行格式化
     */
    protected abstract CharSequence formatDeposit(double deposit);


    /**
     * The clicked view is used only for its context, to open the reset screen.
     */
    private void showSetPayPasswordDialog(View view) {
        new ConfirmDialog.Builder(this)
                .message("您尚未设置支付密码")
                .positiveBtnName("前往设置")
                .onPositiveClick((di, i) -> ResetPayPasswordActivity.start(view.getContext()))
                .negativeBtnName("关闭")
                .show();
    }

    protected final void showAuction(Auction auction) {
        AuctionPayPresenter presenter = new AuctionPayPresenter(auction);
        mChannelChooserView.setValidChannels(presenter.getValidPayChannelsForPayDeposit());
        // Stays disabled until the user checks a channel; the listener below enables it on any
        // change and never disables it again.
        mConfirmPayBtn.setEnabled(false);
        mChannelChooserView.setOnCheckedChannelChangeListener(channel -> mConfirmPayBtn.setEnabled(true));
        mConfirmPayBtn.setOnClickListener(view -> onConfirmPay(presenter, view));

        mPageTitle.setTitle(presenter.getPayDepositPageTitle());
        mAuctionTitle.setText(auction.getTitle());
        mAuctionSubtitle.setText(auction.getSubtitle());
        mDepositTv.setText(formatDeposit(getPayingDeposit()));
        // LinkMovementMethod is needed so that links in the explain text respond to taps.
        mDepositExplain.setMovementMethod(LinkMovementMethod.getInstance());
        mDepositExplain.setText(presenter.getPayDepositExplain());

        // A reload reruns both loads with the same presenter, so the barrier keys are reported
        // again.
        mLoadingView.setReloadListener(view -> loadCouponAndBalance(presenter));
        loadCouponAndBalance(presenter);
    }

    /**
     * 如果用户确认了交付保证金，那么按照用户选择的支付方式进行支付
     *
     * @param presenter 该拍品和支付方式的对象
     * @param view      被点击的view（应该是一个Button）
     */
    private void onConfirmPay(AuctionPayPresenter presenter, View view) {
        PayChannel selectedChannel = mChannelChooserView.getSelectedChannel();
        // Paying from the balance requires a pay password to be set first; without one, only the
        // prompt is shown and nothing is paid.
        if (selectedChannel == PayChannel.Balance && !UserInfoBo.hasSetPayPwd()) {
            showSetPayPasswordDialog(view);
            return;
        }
        switch (selectedChannel) {
            case Balance:
                // The password entered in the dialog is passed straight to payByBalance. A channel
                // without a case here does nothing.
                new PayDialog.Builder(view.getContext())
                        .money(getPayingDeposit())
                        .title("余额支付")
                        .intro("支付金额")
                        .setUserConfirmListener(this::payByBalance)
                        .show();
                break;
            case Coupon:
                payByCoupon();
                break;
            case AliPay:
                payByAliPay();
                break;
            case WeiXin:
                payByWeiXin();
                break;
        }
    }

    /**
     * 使用余额支付
     *
     * @param password 用户输入的密码
     */
    protected abstract void payByBalance(String password);

    /**
     * 使用优惠券支付
     */
    protected abstract void payByCoupon();

    /**
     * 使用支付宝支付
     */
    protected abstract void payByAliPay();

    /**
     * 使用微信支付
     */
    protected abstract void payByWeiXin();

    /**
     * 显示密码错误对话框
     */
    protected final void showPasswordErrorDialog() {
        new ConfirmDialog.Builder(this)
                .message("您输入的密码错误，请重新输入")
                .negativeBtnName("关闭")
                .positiveBtnName("忘记密码")
                .onPositiveClick((di, i) -> ResetPayPasswordActivity.start(this))
                .show();
    }

    /**
     * 通知用户开始支付
     *
     * @param message 正在支付的提示消息
     */
    protected final void startPay(CharSequence message) {
        // The dialog cannot be dismissed by the user, and the confirm button is disabled so a
        // second payment cannot start while one is running.
        progressDialog = new CycleProgressDialog.Builder(this)
                .message(message)
                .cancelable(false)
                .cancelOnTouchOutSide(false)
                .show();

        mConfirmPayBtn.setEnabled(false);
    }

    /**
     * 结束用户的支付，并将对话框关闭
     */
    protected final void finishPay() {
        // The button is re-enabled only if startPay has run at least once. progressDialog is not
        // reset to null, so a later call cancels the same dialog again.
        if (progressDialog != null) {
            progressDialog.cancel();
            mConfirmPayBtn.setEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_deposit);

        ButterKnife.bind(this);

        // Must come after ButterKnife.bind, because it captures a method reference on the bound
        // mLoadingView.
        barrier = new Barrier(mLoadingView::onLoadingSuccess, LOAD_BALANCE_SUCCESS, LOAD_COUPON_SUCCESS);
    }

    /**
     * 加载用户的优惠券以及余额
     * 待数据加载完毕之后，更新支付方式选择控件显示的数据
     */
    private void loadCouponAndBalance(AuctionPayPresenter presenter) {
        //加载余额
        Request request = MyAccountBo.getMyAccount(account -> {
            double availablebalance = account.getAvailablebalance();
            // The flag tells the chooser whether the balance covers the deposit; for example, a
            // balance of 50 against a deposit of 100 gives false.
            mChannelChooserView.setBalance(availablebalance, availablebalance >= getPayingDeposit());
            barrier.onConditionSatisfied(LOAD_BALANCE_SUCCESS);
        }, code -> {
            mLoadingView.onLoadingFail();
        }).setTag(CANCEL_ON_FINISH);
        beforeOnDestroy(request::cancel);

        // When coupons cannot pay this deposit, the coupon key is reported at once, so the barrier
        // waits only on the balance.
        if (!presenter.canUseCouponPayDeposit()) {
            barrier.onConditionSatisfied(LOAD_COUPON_SUCCESS);
        } else {
            //加载优惠券
            request = CouponBo.getMyCoupon(getPayingDeposit(), presenter.getAuctionType().code, coupons -> {
                // Only coupons of use type Valid are kept; the chooser shows how many there are.
                List<UserCoupon> usableCoupons = CouponBo.filterCouponByUseType(coupons, CouponUseType.Valid);
                validCoupons.clear();
                validCoupons.addAll(usableCoupons);
                mChannelChooserView.setUsableCouponCount(usableCoupons.size());
                barrier.onConditionSatisfied(LOAD_COUPON_SUCCESS);
            }, code -> {
                mLoadingView.onLoadingFail();
            }).setTag(CANCEL_ON_FINISH);
            beforeOnDestroy(request::cancel);
        }
    }
}
