/*
 * Lets a signed-in user withdraw account balance to a bank card. On creation it starts four
 * parallel loads (bound card, fee rate, minimum amount, minimum fee); each success reports a key
 * to a shared Barrier, any failure except the bank load puts the loading view in its failed state,
 * and onAllRequestSuccess is the callback the Barrier receives with those keys. Typing an amount
 * recomputes the displayed fee from withdrawFactorage. Pressing withdraw runs a chain of checks,
 * then a password dialog, then the withdrawal request, whose cancel is handed to beforeOnDestroy
 * like every other request here.
 */
package com.os.auction.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.os.auction.R;
import com.os.auction.bo.BankBo;
import com.os.auction.bo.UserInfoBo;
import com.os.auction.bo.WithdrawBo;
import com.os.auction.dialog.ConfirmDialog;
import com.os.auction.dialog.PayDialog;
import com.os.auction.enums.ResultCode;
import com.os.auction.pojo.MyAccount;
import com.os.auction.pojo.UserBank;
import com.os.auction.utils.Barrier;
import com.os.auction.utils.MoneyFormatter;
import com.os.auction.utils.Toasts;
import com.os.auction.widget.LoadingView;

public class WithdrawActivity extends BaseActivity {

    @Bind(R.id.at_withdraw_amount_input)
    EditText txtWithDrawAmount;

    @OnTextChanged(value = R.id.at_withdraw_amount_input, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onAmountChanged(Editable s) {
        try {
            long amount = Long.parseLong(s.toString());
            showWithdrawFactorage(amount);
        } catch (NumberFormatException e) {
            showWithdrawFactorage(0);
        }
    }

    @OnClick({R.id.at_withdraw_choose_card_container, R.id.at_withdraw_change_bank_card})
    public void setUpBankCard(View view) {
        // Both the choose-card container and the change-card link land here; the chosen card comes
        // back through onActivityResult under REQUEST_BAND_CARD.
        BankCardActivity.start((Activity) view.getContext(), REQUEST_BAND_CARD);
    }

    private void showWithdrawFactorage(double amount) {
        // With the default withdrawFactorage of 300 and an amount of 100, this shows a rate of
        // 3.00% and a fee of 3.00 yuan.
        mFee.setText(String.format("提现手续费（费率%.2f%%）：%.2f元", getWithdrawFactorage() * 100, amount * getWithdrawFactorage()));
    }

    private double getWithdrawFactorage() {
        // Dividing the int by a double constant keeps the fraction: 300 / 10000 gives 0.03, where
        // int division would give 0.
        return withdrawFactorage / FACTORAGE_DENOMINATOR;
    }

    @Bind(R.id.at_withdraw_choose_card_container)
    RelativeLayout mSetBankCardContainer;
    @Bind(R.id.at_withdraw_confirm_card_container)
    RelativeLayout mBankCardInfoContainer;
    @Bind(R.id.at_withdraw_bank)
    TextView mBankName;
    @Bind(R.id.at_withdraw_bank_number)
    TextView mBankNumber;
    @Bind(R.id.at_withdraw_real_name)
    TextView mRealName;
    @Bind(R.id.at_withdraw_amount_fee)
    TextView mFee;
    @Bind(R.id.at_withdraw_loading)
    LoadingView mLoadingView;
    @Bind(R.id.at_withdraw_info)
    TextView mWithdrawInfo;

    /**
     * Request code matched in onActivityResult to recognise the bank card picker's result.
     */
    public static final int REQUEST_BAND_CARD = 12;

    @OnClick(R.id.at_withdraw_btn_withdraw)
    public void onWithdraw(View view) {
        // Checks run in this order: pay password set, non-empty input, positive amount, at least
        // the minimum, a card chosen, then enough balance; the first failing one shows a toast and
        // stops.
        if (!UserInfoBo.hasSetPayPwd()) {
            showPayPasswordDialog();
            return;
        }

        String inputAmount = txtWithDrawAmount.getText().toString();
        if (inputAmount.isEmpty()) {
            Toasts.show(getContext(), "请输入您要提现的金额");
            txtWithDrawAmount.requestFocus();
            return;
        }

        int amount = Integer.parseInt(inputAmount);

        if (amount <= 0) {
            Toasts.show(getContext(), "请输入您要提现的金额");
            txtWithDrawAmount.requestFocus();
            return;
        }

        // With the default minimum of 2, an input of 1 stops here; the minimum may be replaced by
        // the server value once loaded.
        if (amount < minimumWithdrawalAmount) {
            String message = String.format("提现金额小于%d元，无法申请提现", minimumWithdrawalAmount);
            Toasts.show(getContext(), message);
            txtWithDrawAmount.requestFocus();
            return;
        }

        if (mWithdrawBindBank == null) {
            Toasts.show(getContext(), "请设置银行卡");
            return;
        }

        // The balance check is skipped when the activity was started without an account.
        if (myAccount != null && amount > myAccount.getAvailablebalance()) {
            Toasts.show(getContext(), "您的余额不足");
            return;
        }

        showWithdrawConfirmDialog(amount);
    }

    private void showWithdrawConfirmDialog(int amount) {
        new PayDialog.Builder(this)
                .money(amount)
                .title("请输入支付密码")
                .intro("提现金额")
                .setUserConfirmListener(password -> withdraw(password, amount))
                .show();
    }

    private void withdraw(String password, int amount) {
        beforeOnDestroy(WithdrawBo.withDraw(password, amount, mWithdrawBindBank, withdrawFactorage, () -> {
            Toasts.show(getContext(), "申请成功");
            finish();
        }, code -> {
            // On a fee-rate mismatch the rate and minimum are reloaded so a retry uses current
            // values; the error reason is shown in every failure case.
            if (code == ResultCode.WithdrawalFactorageMismatch) {
                loadWithdrawFactorage();
                loadMinimumWithdrawalAmount();
            }

            Toasts.show(getContext(), code.reason);
        })::cancel);
    }


    /**
     * Set from the loaded bank list or from the picker result; null means no card, which blocks
     * onWithdraw.
     */
    private UserBank mWithdrawBindBank;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BAND_CARD && resultCode == Activity.RESULT_OK) {
            // The picker returns the card as a parcelable extra keyed by the UserBank class name.
            mWithdrawBindBank = data.getParcelableExtra(UserBank.class.getName());
            showBankInfo(mWithdrawBindBank);
        }
    }

    private MyAccount myAccount;
    /**
     * Defaults shown before the server values arrive; each loader overwrites its field on success.
     */
    private int withdrawFactorage = 300;
    private int minimumWithdrawalAmount = 2;
    private int minWithdrawFee = 2;
    public static final String LOAD_FACTORAGE_SUCCESS = "load_factorage_success";
    public static final String LOAD_MINIMUM_WITHDRAWAL_AMOUNT_SUCCESS = "load_minimum_withdraw_amount_success";
    public static final String LOAD_BANK_INFO_SUCCESS = "load_bank_info_success";
    public static final String LOAD_MIN_WITHDRAW_FEE_SUCCESS = "load_min_withdraw_fee_success";
    // withdrawFactorage is expressed in units of 1/10000 of the amount
    private static final double FACTORAGE_DENOMINATOR = 10000f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The account is read before the layout so the balance hint can use it; without one the
        // hint shows a balance of 0.
        myAccount = getIntent().getParcelableExtra(MyAccount.class.getName());
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
        double balance = myAccount == null ? 0 : myAccount.getAvailablebalance();
        String hint = "可提现金额 " + MoneyFormatter.formatMoney(balance) + " 元";
        txtWithDrawAmount.setHint(hint);
        // Shows the rate with a zero fee until the user types an amount.
        showWithdrawFactorage(0);
        // Retry from the loading view reruns all four loads, not only the one that failed.
        mLoadingView.setReloadListener(view -> loadNeedData());
        loadNeedData();
    }

    private void loadNeedData() {
        loadMyBankInfo();
        loadWithdrawFactorage();
        loadMinimumWithdrawalAmount();
        loadMinWithdrawFee();
    }

    private void loadMinimumWithdrawalAmount() {
        beforeOnDestroy(WithdrawBo.loadMinimumWithdrawalAmount(amount -> {
            minimumWithdrawalAmount = amount;
            requestBarrier.onConditionSatisfied(LOAD_MINIMUM_WITHDRAWAL_AMOUNT_SUCCESS);
        }, this::onRequestFail)::cancel);
    }

    private void loadMinWithdrawFee() {
        beforeOnDestroy(WithdrawBo.loadMinWithdrawFee(fee -> {
            minWithdrawFee = fee;
            requestBarrier.onConditionSatisfied(LOAD_MIN_WITHDRAW_FEE_SUCCESS);
        }, this::onRequestFail)::cancel);
    }

    private void loadWithdrawFactorage() {
        beforeOnDestroy(WithdrawBo.loadFactorage(factorage -> {
            withdrawFactorage = factorage;
            // Recomputes the fee for whatever amount is already typed, so the shown fee follows
            // the new rate.
            onAmountChanged(txtWithDrawAmount.getText());
            requestBarrier.onConditionSatisfied(LOAD_FACTORAGE_SUCCESS);
        }, this::onRequestFail)::cancel);
    }

    /**
     * Receives onAllRequestSuccess and the four keys that the loaders report as each one succeeds.
     */
    private Barrier requestBarrier = new Barrier(this::onAllRequestSuccess, new String[]{
            LOAD_FACTORAGE_SUCCESS,
            LOAD_MINIMUM_WITHDRAWAL_AMOUNT_SUCCESS,
            LOAD_BANK_INFO_SUCCESS,
            LOAD_MIN_WITHDRAW_FEE_SUCCESS});

    @Override
    protected void onStart() {
        super.onStart();
        // Checked on every start, so returning from another screen without identity verification
        // shows the dialog again.
        if (!UserInfoBo.isIdentified()) {
            showRealNameAuthDialog();
        }
    }

    private void loadMyBankInfo() {
        // A failed bank load is treated as having no card: it still reports its key, and only the
        // set-card container is shown.
        beforeOnDestroy(BankBo.loadMyBanks(this::onLoadBankInfoFinished, code -> onLoadBankInfoFinished(null))::cancel);
    }

    private void onLoadBankInfoFinished(UserBank bank) {
        mWithdrawBindBank = bank;
        showBankInfo(mWithdrawBindBank);
        requestBarrier.onConditionSatisfied(LOAD_BANK_INFO_SUCCESS);
    }

    /**
     * Exactly one of the two containers is visible: the set-card prompt without a card, the card
     * details with one.
     */
    private void showBankInfo(UserBank bank) {
        if (bank == null) {
            mSetBankCardContainer.setVisibility(View.VISIBLE);
            mBankCardInfoContainer.setVisibility(View.GONE);
        } else {
            mSetBankCardContainer.setVisibility(View.GONE);
            mBankCardInfoContainer.setVisibility(View.VISIBLE);
            mBankName.setText("开户银行  " + bank.getBankName());
            mBankNumber.setText("银行卡号  " + BankBo.getHideMiddleBankNo(bank));
            mRealName.setText("真实姓名  " + BankBo.getHideEndCardHolderName(bank));
        }
    }

    private void showPayPasswordDialog() {
        new ConfirmDialog.Builder(this)
                .message("您尚未设置支付密码")
                .negativeBtnName("关闭")
                .positiveBtnName("前往设置")
                .onPositiveClick((dialog1, which) -> ResetPayPasswordActivity.start(getContext()))
                .show();
    }

    private void showRealNameAuthDialog() {
        // Not cancelable and not dismissed by outside touches, so the user must either leave the
        // screen or go to verification.
        new ConfirmDialog.Builder(this)
                .message("您尚未实名认证，无法提现")
                .cancelable(false)
                .cancelOnTouchOutSide(false)
                .negativeBtnName("暂不提现")
                .onNegativeClick((dialog1, which) -> this.finish())
                .positiveBtnName("前往认证")
                .onPositiveClick((dialog, which) -> RealNameAuthenticationActivity.start(getContext()))
                .show();
    }

    private void onRequestFail(ResultCode resultCode) {
        mLoadingView.onLoadingFail();
    }

    private void onAllRequestSuccess() {
        // The instruction text is filled with the rate as a percentage, the minimum fee and the
        // minimum amount, using the loaded values.
        mWithdrawInfo.setText(getString(R.string.withdraw_caption_instruction,
                getWithdrawFactorage() * 100, minWithdrawFee, minimumWithdrawalAmount));
        mLoadingView.onLoadingSuccess();
    }

    /**
     * The account may be null; onCreate and onWithdraw both handle a missing account.
     */
    public static void startWithAccount(Context context, @Nullable MyAccount account) {
        context.startActivity(new Intent(context, WithdrawActivity.class)
                .putExtra(MyAccount.class.getName(), account));
    }
}
