/*
 * Shows a shipping address in one of two panels. An empty placeholder is shown when there is no
 * address; otherwise an info container shows the name, phone and address, along with an arrow.
 * setAddress picks the panel and makes only the visible one clickable. The listeners passed to
 * setAddNewAddressListener and setChangeAddressListener sit on those two panels.
 * disableChangeAddress locks the view into a read-only display. After it runs, setAddress returns
 * at once, so the address must be set before the view is disabled.
 */
package com.os.auction.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.os.auction.R;
import com.os.auction.pojo.UserDeliveryAddress;

public class DeliveryAddressView extends LinearLayout {

    @Bind(R.id.view_address_name)
    TextView mName;
    @Bind(R.id.view_address_phone_number)
    TextView mPhoneNumber;
    @Bind(R.id.view_address_address)
    TextView mAddress;
    @Bind(R.id.view_address_info_container)
    RelativeLayout mAddressInfoContainer;
    @Bind(R.id.view_address_empty)
    RelativeLayout mEmpty;
    @Bind(R.id.view_address_arrow)
    ImageView mAddressArrow;

    public DeliveryAddressView(Context context) {
        super(context);
        initViews(context);
    }

    public DeliveryAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DeliveryAddressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        // With a root given, inflate attaches the layout to this view and returns it, so binding
        // against the returned view binds this view's children.
        View view = inflate(context, R.layout.view_shipping_address, this);
        if (isInEditMode()) {
            return;
        }
        ButterKnife.bind(this, view);
    }

    public void setAddress(@Nullable UserDeliveryAddress address) {
        // Once disabled, every later address is ignored, null included, and the panels keep their
        // current content.
        if (!enableAddressChange) {
            return;
        }

        if (address == null) {
            mEmpty.setVisibility(VISIBLE);
            mEmpty.setClickable(true);
            mAddressInfoContainer.setVisibility(GONE);
            mAddressInfoContainer.setClickable(false);
        } else {
            mEmpty.setVisibility(GONE);
            mEmpty.setClickable(false);
            mAddressInfoContainer.setVisibility(VISIBLE);
            mAddressInfoContainer.setClickable(true);
            showAddressInfo(address);
            // Only the filled branch makes the arrow visible; the null branch leaves it as it was.
            mAddressArrow.setVisibility(VISIBLE);
        }
    }

    /**
     * Starts true, so setAddress works until disableChangeAddress sets it to false; nothing sets
     * it back.
     */
    private volatile boolean enableAddressChange = true;

    public void disableChangeAddress() {
        enableAddressChange = false;
        mEmpty.setClickable(false);
        mAddressInfoContainer.setClickable(false);
        mEmpty.setVisibility(GONE);
        mEmpty.setVisibility(GONE);
        // The info panel is forced visible even if no address was ever shown. The arrow is hidden
        // with INVISIBLE, which keeps its space in the layout.
        mAddressInfoContainer.setVisibility(VISIBLE);
        mAddressArrow.setVisibility(INVISIBLE);
    }

    public void setAddNewAddressListener(@NonNull OnClickListener listener) {
        mEmpty.setOnClickListener(listener);
    }

    public void setChangeAddressListener(@NonNull OnClickListener listener) {
        mAddressInfoContainer.setOnClickListener(listener);
    }

    private void showAddressInfo(@NonNull UserDeliveryAddress address) {
        mName.setText("收件人：" + address.getName());
        mPhoneNumber.setText(address.getPhone());
        // Region and street address are joined with two spaces after the label. A null getter
        // prints as the text "null" through string concatenation.
        mAddress.setText("收件地址：" + address.getRegion() + "  " + address.getAddress());
    }
}
