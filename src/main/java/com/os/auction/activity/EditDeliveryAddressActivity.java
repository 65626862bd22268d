/*
 * A form for adding a new delivery address or editing an existing one. The mode comes from a
 * boolean Intent extra keyed by Boolean's class name, and the address being edited comes from a
 * Parcelable extra keyed by UserDeliveryAddress's class name. On save, the fields are checked in
 * form order and the first failure stops with a toast and moves focus to that field. The form
 * values then become a new UserDeliveryAddress, sent as an add or a modify request. On success the
 * address goes back to the caller with RESULT_OK and the screen finishes.
 */
package com.os.auction.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.os.auction.R;
import com.os.auction.bo.AddressBo;
import com.os.auction.bo.UserInfoBo;
import com.os.auction.dialog.CycleProgressDialog;
import com.os.auction.dialog.PickAddressDialog;
import com.os.auction.pojo.UserDeliveryAddress;
import com.os.auction.utils.Toasts;
import com.os.auction.widget.TitleView;
import com.os.auction.widget.switchbutton.SwitchButton;
import com.google.common.base.Preconditions;

public class EditDeliveryAddressActivity extends BaseActivity {

    @Bind(R.id.at_edit_delivery_title)
    TitleView mTitle;
    @Bind(R.id.at_edit_delivery_consignee_name)
    EditText mConsigneeName;
    @Bind(R.id.at_edit_delivery_phone_number)
    EditText mPhoneNumber;
    @Bind(R.id.at_edit_delivery_area)
    TextView mArea;
    @Bind(R.id.at_edit_delivery_detail_address)
    EditText mDetailAddress;
    @Bind(R.id.at_edit_delivery_postcode)
    EditText mPostcode;
    @Bind(R.id.at_edit_delivery_set_default)
    SwitchButton mSetDefault;
    @Bind(R.id.at_edit_delivery_save_btn)
    Button mSaveBtn;
    /**
     * Built in onCreate; its callback writes the chosen region into mArea, which is the only way
     * this code fills that field.
     */
    private PickAddressDialog pickAddressDialog;
    /**
     * Null when adding; in edit mode it supplies the values that prefill the form and the id used
     * on save.
     */
    private UserDeliveryAddress mAddress;
    /**
     * Chooses both the title and whether a save adds a new address or modifies an existing one.
     */
    private boolean startForAddNewAddress;

    /**
     * Puts no address extra, so mAddress stays null and the form starts empty.
     */
    public static void startForAddNewAddress(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, EditDeliveryAddressActivity.class)
                .putExtra(Boolean.class.getName(), true)
                , requestCode);
    }

    /**
     * checkNotNull throws a NullPointerException right away on a null address, instead of starting
     * an editor that has nothing to edit.
     */
    public static void startForEditAddress(Activity activity, @NonNull UserDeliveryAddress address,int requestCode) {
        activity.startActivityForResult(new Intent(activity, EditDeliveryAddressActivity.class)
                .putExtra(Boolean.class.getName(), false)
                .putExtra(UserDeliveryAddress.class.getName(), Preconditions.checkNotNull(address))
                ,requestCode);
    }

    @OnClick(R.id.at_edit_delivery_save_btn)
    public void onSaveClick(View view) {
        String name = mConsigneeName.getText().toString();
        String mobile = mPhoneNumber.getText().toString();
        String region = mArea.getText().toString();
        String detailAddress = mDetailAddress.getText().toString();
        String zipCode = mPostcode.getText().toString();
        boolean isDefault = mSetDefault.isChecked();
        // Only the first missing or malformed field is reported. For example, a filled name with
        // the mobile entry "12345" passes the empty check, then fails the pattern check, and focus
        // moves to the phone field.
        if (name.isEmpty()) {
            Toasts.show(this, "请填写收件人");
            mConsigneeName.requestFocus();
            return;
        }
        if (mobile.isEmpty()) {
            Toasts.show(this, "请填写手机号码");
            mPhoneNumber.requestFocus();
            return;
        }
        // Accepts exactly eleven digits where the first is 1, so a ten-digit entry or one with
        // spaces is rejected.
        if (!mobile.matches("^1[0-9]{10}$")) {
            Toasts.show(this, "手机号码不正确");
            mPhoneNumber.requestFocus();
            return;
        }

        if (region.isEmpty()) {
            Toasts.show(this, "请选择所属地区");
            mArea.requestFocus();
            return;
        }
        if (detailAddress.isEmpty()) {
            Toasts.show(this, "请填写详细地址");
            mDetailAddress.requestFocus();
            return;
        }
        if (zipCode.isEmpty()) {
            Toasts.show(this, "请填写邮政编码");
            mPostcode.requestFocus();
            return;
        }
        // The postcode must be exactly six ASCII digits, so "12345" and "1234567" both fail.
        if (!zipCode.matches("^[0-9]{6}$")) {
            Toasts.show(this, "邮政编码不正确");
            mPostcode.requestFocus();
            return;
        }
        // A fresh object is built from the form. In edit mode it takes the existing id and the
        // current user id so the server can match it to the stored record.
        UserDeliveryAddress address = new UserDeliveryAddress(name,mobile,region,detailAddress,zipCode,isDefault);
        if(mAddress != null){
            address.setId(mAddress.getId());
            address.setUid(UserInfoBo.getUserId());
        }
        if (startForAddNewAddress){
            addNewAddress(address);
        }else{
            modifyAddress(address);
        }
    }

    private void addNewAddress(UserDeliveryAddress address) {
        // The dialog and the disabled button keep a second save from starting while this request
        // is pending; both are restored on success and on failure.
        CycleProgressDialog dialog = new CycleProgressDialog.Builder(this).message("正在保存").show();
        mSaveBtn.setEnabled(false);
        Request request = AddressBo.addAddress(address,(Long addressId)->{
            dialog.cancel();
            mSaveBtn.setEnabled(true);
            Toasts.show(getContext(),"保存成功");
            // The id assigned by the server is set before returning, so the caller receives a
            // complete record.
            address.setId(addressId);
            setResult(RESULT_OK,new Intent().putExtra(UserDeliveryAddress.class.getName(),address));
            finish();
        },code -> {
            dialog.cancel();
            mSaveBtn.setEnabled(true);
            Toasts.show(getContext(),code.reason);
        });
        beforeOnDestroy(request::cancel);
    }

    private void modifyAddress(UserDeliveryAddress address) {
        CycleProgressDialog dialog = new CycleProgressDialog.Builder(this).message("正在保存...").show();
        mSaveBtn.setEnabled(false);
        Request request = AddressBo.modifyAddress(address,() -> {
            dialog.cancel();
            mSaveBtn.setEnabled(true);
            Toasts.show(getContext(),"保存成功");
            setResult(RESULT_OK,new Intent().putExtra(UserDeliveryAddress.class.getName(),address));
            finish();
        },code -> {
            dialog.cancel();
            mSaveBtn.setEnabled(true);
            Toasts.show(getContext(),code.reason);
        });
        beforeOnDestroy(request::cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as false, which means edit mode.
        startForAddNewAddress = getIntent().getBooleanExtra(Boolean.class.getName(),false);
        mAddress = getIntent().getParcelableExtra(UserDeliveryAddress.class.getName());
        setContentView(R.layout.activity_edit_delivery_address);
        ButterKnife.bind(this);
        if (startForAddNewAddress){
            mTitle.setTitle("新增地址");
        }else{
            mTitle.setTitle("编辑收货地址");
        }
        // The switch starts off; in edit mode, showAddress then sets it from the stored default
        // flag.
        mSetDefault.setChecked(false);
        pickAddressDialog = new PickAddressDialog(this, region -> {
            mArea.setText(region);
        });
        if(mAddress != null){
            showAddress();
        }
        // The picker opens on a click and also when the field gains focus, for example after a
        // failed check calls requestFocus on it.
        mArea.setOnClickListener(view -> pickAddressDialog.show());
        mArea.setOnFocusChangeListener((view, hasFocus) -> {
            if(hasFocus){
                pickAddressDialog.show();
            }
        });
    }

    private void showAddress() {
        mConsigneeName.setText(mAddress.getName());
        mPhoneNumber.setText(mAddress.getPhone());
        mArea.setText(mAddress.getRegion());
        mDetailAddress.setText(mAddress.getAddress());
        mPostcode.setText(mAddress.getZipCode());
        mSetDefault.setChecked(mAddress.isDefault());
    }

}
