/*
 * Bottom bar of checkable tabs, one per Tab value in declaration order, grouped through
 * RadioConstraint; it posts the constraint's listener calls as TabChangeEvents on the shared bus.
 * It also shows a red point while the user is logged in and there is a new remind or coupon. That
 * point is recomputed at construction, on visibility changes, on new-coupon count pushes, and on
 * remind-balance and logout bus events. Bus registration and the coupon subscription last from
 * attach to detach.
 */
package com.os.auction.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.os.auction.R;
import com.os.auction.bo.RemindBo;
import com.os.auction.bo.UserInfoBo;
import com.os.auction.enums.Tab;
import com.os.auction.socket.pushreceiver.NewCouponReceiver;
import com.os.auction.utils.BusProvider;
import com.os.auction.utils.LogError;
import com.os.auction.utils.RadioConstraint;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.squareup.otto.Subscribe;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class TabBar extends LinearLayout {

    private RadioConstraint<CheckBox> radioConstraint;
    CompositeSubscription subscription;


    public TabBar(Context context) {
        this(context, null);
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.view_tab, this);

        if (isInEditMode()) return;

        // Each Tab's bindId is looked up in view_tab; a view that is not a CheckBox makes the cast
        // fail here.
        List<CheckBox> tabs = FluentIterable.from(Tab.values())
                .transform(tab -> ((CheckBox) this.findViewById(tab.bindId)))
                .toList();

        // The listener sees only checks; tapping the checked tab again posts it again, which
        // TabFragmentLayout takes as a refresh.
        radioConstraint = new RadioConstraint<>(tabs, (button, isChecked) -> {

            // Maps the button id back to its Tab. isChecked is forwarded so that TabFragmentLayout
            // can ignore unchecks.
            Tab tab = Tab.parse(button.getId());
            BusProvider.getDefault().post(new TabChangeEvent(tab, isChecked));

        });

        radioConstraint.check(Tab.HOME.bindId);

        // Sets the red point's initial state, because no push or bus event need arrive before the
        // first change.
        showOrHideRedPoint();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BusProvider.getDefault().register(this);

        // A fresh composite on each attach, because the one unsubscribed on detach would
        // immediately unsubscribe anything added to it later.
        subscription = new CompositeSubscription();
        subscription.add(observeNewCoupon());
    }

    private Subscription observeNewCoupon() {
        return NewCouponReceiver.Instance
                .observeNewCouponCountChange()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> showOrHideRedPoint(), new LogError());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // subscription is created only in onAttachedToWindow, so this relies on an attach having
        // come first.
        subscription.unsubscribe();
        BusProvider.getDefault().unregister(this);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        showOrHideRedPoint();
    }

    private void showOrHideRedPoint() {
        // Both conditions must hold; for example, a new coupon while logged out gives INVISIBLE.
        // INVISIBLE rather than GONE keeps the point's space in the layout.
        int visibility = hasNewRemindOrCoupon() && UserInfoBo.isLogin() ? VISIBLE : INVISIBLE;
        findViewById(R.id.tab_red_point).setVisibility(visibility);
    }

    private boolean hasNewRemindOrCoupon() {
        return RemindBo.hasNewRemind() || NewCouponReceiver.Instance.hasNewCoupon();
    }

    /**
     * Both bus handlers only recompute the point and never read the event. They are called only
     * while registered, between attach and detach.
     */
    @Subscribe
    public void awareRemindBalanceChangeEvent(RemindBo.RemindBalanceChangeEvent event) {
        showOrHideRedPoint();
    }

    @Subscribe
    public void onUserLogoutEvent(UserInfoBo.UserLogoutEvent event) {
        showOrHideRedPoint();
    }

    /**
     * Throws NullPointerException for a null tab before any button is touched.
     */
    public void showTab(@NonNull Tab tab) {
        Preconditions.checkNotNull(tab);
        radioConstraint.check(tab.bindId);
    }
}
