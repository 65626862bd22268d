/*
 * Renders one UserCoupon as a row and can also act as a single-choice picker. refresh always fills
 * the amount, type, usage, end date and indicator from a CouponPresenter, and styles the row by
 * validity. When an accessor other than EMPTY was supplied, refresh also shows whether this
 * coupon's id is the one the accessor holds. It then installs a click handler that stores or
 * clears that id. The accessor is the only shared state and holds one id, so choosing one coupon
 * replaces any earlier choice.
 */
package com.os.auction.viewholder;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.auction.R;
import com.os.auction.modalpresenter.CouponPresenter;
import com.os.auction.pojo.UserCoupon;
import com.os.auction.utils.Resources;

public class MyCouponItemHolder extends BaseViewHolder<UserCoupon> {
    @Bind(R.id.holder_coupon_amount_tv)
    TextView mAmountTv;
    @Bind(R.id.holder_coupon_type_tv)
    CheckedTextView mTypeTv;
    @Bind(R.id.holder_coupon_description_tv)
    TextView mDescriptionTv;
    @Bind(R.id.holder_coupon_end_date)
    TextView mEndDate;
    @Bind(R.id.holder_coupon_indicator_img)
    ImageView mIndicatorImg;

    /**
     * This field is never null, because the constructor turns null into EMPTY.
     */
    private final CheckStateAccessor mCheckStateAccessor;

    /**
     * Holds the one selected coupon id, shared by every row given the same accessor; INVALID_ID
     * means nothing is selected.
     */
    public interface CheckStateAccessor {
        long INVALID_ID = -1L;

        long getCheckedCouponId();

        void setCheckedCouponId(long couponId);

        /**
         * Read-only default that reports no selection and ignores writes; holders built with it
         * are not checkable.
         */
        CheckStateAccessor EMPTY = new CheckStateAccessor() {
            @Override
            public long getCheckedCouponId() {
                return INVALID_ID;
            }

            @Override
            public void setCheckedCouponId(long couponId) {
            }
        };
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void refresh(View convertView, UserCoupon userCoupon, int position) {
        CouponPresenter couponPresenter = new CouponPresenter(userCoupon);
        mAmountTv.setText(couponPresenter.getColorfulAmountDescription());
        mTypeTv.setText(couponPresenter.getCouponTypeDescription());
        mTypeTv.setBackgroundColor(couponPresenter.isValid() ? Resources.color(R.color.highlight) : Resources.color(R.color.coupon_grey));
        mDescriptionTv.setText(couponPresenter.getCouponUsageDescription());
        mEndDate.setText(couponPresenter.getEndDateDescription());
        mIndicatorImg.setImageResource(couponPresenter.getTypeIndicatorStatusDrawable(false));
        convertView.setBackgroundResource(couponPresenter.isValid() ? R.color.bg_white : R.color.coupon_light_grey);
        convertView.setEnabled(couponPresenter.isValid());
        // In checkable mode, the validity background set just before is replaced by the checked or
        // plain background. setEnabled still follows validity.
        if (isCheckable()) {
            convertView.setOnClickListener(null);
            boolean checked = isChecked(userCoupon);
            convertView.setBackgroundResource(checked ? R.drawable.bg_coupon_checked : R.color.bg_white);
            mIndicatorImg.setImageResource(couponPresenter.getTypeIndicatorStatusDrawable(checked));
            // Toggle this coupon's checked state on click
            convertView.setOnClickListener(v -> {
                // The accessor is read at click time rather than reusing the earlier checked
                // value. For example, with stored id 7 and this coupon 7, nowChecked is false and
                // INVALID_ID is stored; with stored 3, it is true and 7 is stored. Only this row's
                // views change here, and other rows show the new id on their next refresh.
                boolean nowChecked = !isChecked(userCoupon);
                convertView.setBackgroundResource(nowChecked ? R.drawable.bg_coupon_checked : R.color.bg_white);
                mIndicatorImg.setImageResource(couponPresenter.getTypeIndicatorStatusDrawable(nowChecked));
                mCheckStateAccessor.setCheckedCouponId(nowChecked ? userCoupon.getId() : CheckStateAccessor.INVALID_ID);
            });
        }
    }

    private boolean isChecked(UserCoupon coupon) {
        return mCheckStateAccessor.getCheckedCouponId() == coupon.getId();
    }

    public MyCouponItemHolder() {
        this(null);
    }

    private boolean isCheckable() {
        return mCheckStateAccessor != null && mCheckStateAccessor != CheckStateAccessor.EMPTY;
    }

    public MyCouponItemHolder(@Nullable CheckStateAccessor accessor) {
        mCheckStateAccessor = accessor == null ? CheckStateAccessor.EMPTY : accessor;
    }
}
