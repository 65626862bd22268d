/*
 * Shows the user's wallet totals and links to detail, withdraw and recharge screens. onCreate
 * binds the views and hooks the loading view's reload to loadMyAccount. onResume calls
 * loadMyAccount every time, so the figures refresh after coming back from recharge or withdraw. A
 * successful load stores the account, fills the four amount fields and marks loading done. A
 * failure only switches the loading view to its failed state. Each request is tagged and handed to
 * beforeOnDestroy for cancellation.
 */
package com.os.auction.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.os.auction.R;
import com.os.auction.bo.MyAccountBo;
import com.os.auction.pojo.MyAccount;
import com.os.auction.utils.MoneyFormatter;
import com.os.auction.widget.LoadingView;

public class MyWalletActivity extends BaseActivity {
    @Bind(R.id.wallet_all_reward)
    TextView txtAllReward;
    @Bind(R.id.wallet_account)
    TextView txtAccount;
    @Bind(R.id.wallet_balance)
    TextView txtBalance;
    @Bind(R.id.wallet_frozen)
    TextView txtFrozen;
    @Bind(R.id.wallet_loading_view)
    LoadingView loadingView;
    /**
     * Null until the first successful load. Updated on every later success.
     */
    private MyAccount myAccount;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyWalletActivity.class));
    }

    @OnClick(R.id.cash_line_detail)
    public void onIncomeAndExpenseDetailClick(View view) {
        IncomeAndExpenseDetailActivity.start(view.getContext());
    }

    @OnClick(R.id.reward_detail)
    public void onRewardDetailClick(View view) {
        RewardDetailActivity.start(view.getContext());
    }

    @OnClick(R.id.margin_detail)
    public void onDepositRecordClick(View view) {
        DepositRecordActivity.start(view.getContext());
    }

    @OnClick(R.id.withdraw_record)
    public void onWithdrawRecordClick(View view) {
        WithdrawRecordActivity.start(view.getContext());
    }

    @OnClick(R.id.wallet_btn_withdrawal)
    public void withdraw(View view) {
        // The withdraw screen gets whatever account is stored. If no load has succeeded yet, that
        // is null.
        WithdrawActivity.startWithAccount(this, myAccount);
    }

    @OnClick(R.id.wallet_btn_recharge)
    public void recharge(View view) {
        RechargeActivity.start(view.getContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);
        // A reload tap repeats the same request as onResume.
        loadingView.setReloadListener(v -> loadMyAccount());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads here rather than in onCreate, so each return to the screen fetches fresh balances.
        loadMyAccount();
    }

    private void loadMyAccount() {
        Request<?> request = MyAccountBo.getMyAccount(account -> {
            this.myAccount  = account;
            showAccount(account);
            loadingView.onLoadingSuccess();
        }, code -> loadingView.onLoadingFail()).setTag(CANCEL_ON_FINISH);
        beforeOnDestroy(request::cancel);
    }

    /**
     * Account, available and frozen balances go through formatMoney, while the reward total uses
     * formatDecimalMoney. Each value gets the 元 unit appended.
     */
    private void showAccount(MyAccount account) {
        txtAccount.setText(MoneyFormatter.formatMoney(account.getAccount()) + "元");
        txtBalance.setText(MoneyFormatter.formatMoney(account.getAvailablebalance()) + "元");
        txtFrozen.setText(MoneyFormatter.formatMoney(account.getFreezebalance()) + "元");
        txtAllReward.setText(MoneyFormatter.formatDecimalMoney(account.getHeaprebate()) + "元");
    }
}
