/*
 * Shows the user's profile tab: a header with avatar, nickname and two red points, above a list of
 * entries that each open a screen. Every entry runs through loginFirst, which opens the login
 * screen instead when nobody is logged in. onLoginStateChanged recomputes the header on each
 * resume and on the bus's login and logout events. The red points follow the remind-balance bus
 * event and the new-coupon Rx stream. The bus registration and Rx subscription made in
 * onCreateView are both released in onDestroyView.
 */
package com.os.auction.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.os.auction.R;
import com.os.auction.activity.LoginActivity;
import com.os.auction.activity.MyCouponActivity;
import com.os.auction.activity.MyGuessActivity;
import com.os.auction.activity.MyOrderActivity;
import com.os.auction.activity.MyRebateActivity;
import com.os.auction.activity.MyRemindActivity;
import com.os.auction.activity.MyTreasureActivity;
import com.os.auction.activity.MyWalletActivity;
import com.os.auction.activity.PersonalActivity;
import com.os.auction.activity.SettingActivity;
import com.os.auction.bo.RemindBo;
import com.os.auction.bo.UserInfoBo;
import com.os.auction.socket.pushreceiver.NewCouponReceiver;
import com.os.auction.utils.BusProvider;
import com.squareup.otto.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class MineFragment extends BaseFragment {


    @Bind(R.id.fg_mine_avatar)
    ImageView mAvatar;

    @Bind(R.id.fg_mine_nick_name)
    TextView mNickName;

    @Bind(R.id.fg_mine_remind_red_point)
    ImageView mRemindRedPoint;

    @Bind(R.id.fg_mine_my_coupon_red_point)
    ImageView mCouponRedPoint;

    @Bind(R.id.fg_mine_avatar_container)
    View mAvatarContainer;

    @Bind(R.id.fg_mine_edit)
    View mEdit;


    /**
     * Each click handler below passes the clicked view's context to loginFirst, so its screen
     * opens only for a logged-in user.
     */
    @OnClick(R.id.fg_mine_my_rebate)
    public void onMyRebateClick(View v) {
        loginFirst(v.getContext(), () -> {
            MyRebateActivity.start(v.getContext());
        });
    }

    @OnClick(R.id.fg_mine_my_guess)
    public void onMyGuessClick(View v) {
        loginFirst(v.getContext(), () -> {
            MyGuessActivity.start(v.getContext());
        });
    }

    @OnClick(R.id.fg_mine_my_treasure)
    public void onMyTreasureClick(View v) {
        loginFirst(v.getContext(), () -> {
            MyTreasureActivity.start(v.getContext());
        });
    }


    @OnClick(R.id.fg_mine_my_order)
    public void onMyOrderClick(View v) {
        loginFirst(v.getContext(), () -> {
            MyOrderActivity.start(v.getContext());
        });
    }

    @OnClick(R.id.fg_mine_my_remind_container)
    public void onMyRemindClick(View v) {
        loginFirst(v.getContext(), () -> {
            MyRemindActivity.start(v.getContext());
        });
    }


    @OnClick(R.id.fg_mine_my_wallet)
    public void onMyWalletClick(View v) {
        loginFirst(v.getContext(), () -> {
            MyWalletActivity.start(v.getContext());
        });
    }

    @OnClick(R.id.fg_mine_my_coupon_container)
    public void onMyCouponClick(View v) {
        loginFirst(v.getContext(), () -> {
            MyCouponActivity.start(v.getContext());
        });
    }

    @OnClick(R.id.fg_mine_setting)
    public void onSettingClick(View v) {
        loginFirst(v.getContext(), () -> {
            SettingActivity.start(v.getContext());
        });
    }


    /**
     * Runs the action at once when logged in; otherwise it starts the login screen and drops the
     * action, so the user must tap the entry again after logging in.
     */
    private void loginFirst(Context context, Runnable runnable) {
        if (!UserInfoBo.isLogin()) {
            LoginActivity.startForLogin(context);
        } else {
            runnable.run();
        }


    }

    /**
     * Created in onCreateView and unsubscribed in onDestroyView, so it is only live while the view
     * exists.
     */
    private CompositeSubscription subscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_me, container, false);
        ButterKnife.bind(this, content);

        // Registering here lets the @Subscribe methods receive events while the view exists;
        // onDestroyView unregisters before unbinding.
        BusProvider.getDefault().register(this);

        subscription = new CompositeSubscription();
        subscription.add(observeNewCoupon());

        return content;
    }

    private Subscription observeNewCoupon() {
        return NewCouponReceiver.Instance.observeNewCouponCountChange()
                .observeOn(AndroidSchedulers.mainThread()).subscribe((hasNewCoupon) -> {
                    // Shown only when logged in and the count is positive; a count of 2 while
                    // logged out gives INVISIBLE, which keeps the point's layout space.
                    int visible = (UserInfoBo.isLogin() && hasNewCoupon > 0)? View.VISIBLE : View.INVISIBLE;
                    mCouponRedPoint.setVisibility(visible);
                });
    }

    @Override
    public void onDestroyView() {
        // Unregistering and unsubscribing come before unbind, so no later event or emission
        // reaches the views after their fields are nulled.
        super.onDestroyView();

        BusProvider.getDefault().unregister(this);

        subscription.unsubscribe();

        ButterKnife.unbind(this);
    }

    /**
     * Logged in shows the nickname and login avatar, enables edit and disables the avatar
     * container; logged out does the reverse with a fixed prompt text. Both views share the
     * PersonalActivity listener from onViewCreated, so only one of them responds to clicks at a
     * time.
     */
    private void onLoginStateChanged() {

        if (UserInfoBo.isLogin()) {
            //登录
            mNickName.setText(UserInfoBo.getUserNicky());
            mAvatar.setImageResource(R.drawable.avatar_login);
            mEdit.setVisibility(View.VISIBLE);
            mEdit.setEnabled(true);
            mAvatarContainer.setEnabled(false);
            // The remind red point needs a positive remind balance; the logged-out branch hides it
            // regardless.
            if (RemindBo.getRemindBalance() > 0) {
                mRemindRedPoint.setVisibility(View.VISIBLE);
            } else {
                mRemindRedPoint.setVisibility(View.INVISIBLE);
            }
        } else {
            mEdit.setVisibility(View.INVISIBLE);
            mEdit.setEnabled(false);
            mAvatarContainer.setEnabled(true);
            mNickName.setText("注册/登录");
            mAvatar.setImageResource(R.drawable.avatar_unlogin);
            mRemindRedPoint.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe
    public void onRemindBalanceChanged(RemindBo.RemindBalanceChangeEvent event) {
        // Uses the balance carried by the event rather than rereading RemindBo, under the same
        // login rule as onLoginStateChanged.
        int visible = UserInfoBo.isLogin() && event.remindBalance > 0 ? View.VISIBLE : View.INVISIBLE;
        mRemindRedPoint.setVisibility(visible);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View.OnClickListener clickListener = (v) -> loginFirst(v.getContext(), () -> {
            PersonalActivity.start(v.getContext());
        });
        mAvatarContainer.setOnClickListener(clickListener);
        mEdit.setOnClickListener(clickListener);
    }

    @Subscribe
    public void onUserLoginSuccess(UserInfoBo.UserLoginSuccessEvent event) {
        onLoginStateChanged();
    }

    @Subscribe
    public void onUserLogout(UserInfoBo.UserLogoutEvent event) {
        onLoginStateChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for a fresh new-coupon check and recomputes the header on every resume, which
        // catches login changes made while the fragment was not registered on the bus.
        NewCouponReceiver.Instance.checkHasNewCoupon();
        onLoginStateChanged();
    }

    @Override
    protected boolean needStat() {
        return true;
    }
}
