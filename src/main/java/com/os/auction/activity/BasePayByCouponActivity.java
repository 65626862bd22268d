/*
 * Lists the user's coupons, tracks one checked coupon id and passes it to the subclass on confirm.
 * checkStateAccessor is shared by every MyCouponItemHolder the adapter creates. Holders read and
 * set the checked id through it, and each change refreshes the list and the confirm button.
 * Subclasses supply the title in getMTitle and call showUserCoupons after onCreate.
 */
package com.os.auction.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.auction.R;
import com.os.auction.pojo.UserCoupon;
import com.os.auction.utils.Toasts;
import com.os.auction.viewholder.MyCouponItemHolder;
import com.os.auction.viewholder.base.ViewHolderAdapter;
import com.os.auction.widget.TitleView;

import java.util.Collections;
import java.util.List;

public abstract class BasePayByCouponActivity extends BaseActivity {
    @Bind(R.id.at_choose_coupon_title)
    TitleView mTitle;
    @Bind(R.id.at_choose_coupon_list)
    ListView mCouponListView;
    @Bind(R.id.at_choose_coupon_confirm_btn)
    Button mConfirmBtn;
    /**
     * INVALID_ID means no coupon is checked. Confirm is enabled exactly when another id is set.
     */
    private MyCouponItemHolder.CheckStateAccessor checkStateAccessor = new MyCouponItemHolder.CheckStateAccessor() {
        long checkedCouponId = INVALID_ID;

        @Override
        public void setCheckedCouponId(long checkedCouponId) {
            // Setting the id that is already checked returns early, which avoids a needless enable
            // and list refresh.
            if (this.checkedCouponId == checkedCouponId) return;
            this.checkedCouponId = checkedCouponId;
            if (this.checkedCouponId == INVALID_ID) {
                mConfirmBtn.setEnabled(false);
            } else {
                mConfirmBtn.setEnabled(true);
            }
            // Field initializers run in order, so mAdapter is still null while this accessor is
            // built; the check guards calls made before it exists.
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
        }

        @Override
        public long getCheckedCouponId() {
            return checkedCouponId;
        }
    };
    /**
     * The adapter starts with an empty list; its factory hands the shared accessor to each new
     * holder.
     */
    private ViewHolderAdapter<UserCoupon> mAdapter = new ViewHolderAdapter<>(Collections.<UserCoupon>emptyList(),
            R.layout.holder_my_coupon_item, () -> new MyCouponItemHolder(checkStateAccessor));
    private View.OnClickListener onConfirmClick = view -> {
        long checkedCouponId = checkStateAccessor.getCheckedCouponId();
        // The button's enabled state is not set in onCreate, so a click with nothing checked can
        // reach this branch and shows a prompt.
        if (checkedCouponId == MyCouponItemHolder.CheckStateAccessor.INVALID_ID) {
            Toasts.show(view.getContext(), "请选择优惠券");
        } else {
            onConfirmPay(view.getContext(), checkedCouponId);
        }
    };

    /**
     * 返回页面标题
     */
    protected abstract CharSequence getMTitle();

    /**
     * 加载用户的优惠券并且显示
     *
     * @param coupons 用户的优惠券
     */
    protected final void showUserCoupons(List<UserCoupon> coupons) {
        // Sorts the caller's list in place by UserCoupon's natural order, so the list passed in
        // must be mutable.
        Collections.sort(coupons);
        mAdapter.clearAndAddAll(coupons);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 当用户点击确定按钮之后，对其选择的优惠券进行处理
     *
     * @param context    context, 其实就相当于Activity
     * @param couponUUID 用户选择的优惠券的id
     */
    protected abstract void onConfirmPay(Context context, long couponUUID);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_coupon);

        ButterKnife.bind(this);
        // Runs after bind so that mTitle exists.
        mTitle.setTitle(getMTitle());

        mConfirmBtn.setOnClickListener(onConfirmClick);
        mCouponListView.setAdapter(mAdapter);
    }
}
