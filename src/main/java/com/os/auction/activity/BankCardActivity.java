/*
 * Collects a bank card's holder name, card number, bank, region and branch, validates them and
 * uploads the card. When user info is present, onCreate prefills the holder's real name, masked,
 * and locks that field. A region dialog and a bank picker activity fill the chosen fields, and
 * each choice clears the branch. onClickCommitSettings runs validate, shows a progress dialog and
 * uploads the card. On success it stores the returned id on the card before finishing.
 */
package com.os.auction.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.os.auction.R;
import com.os.auction.bo.BankBo;
import com.os.auction.bo.UserInfoBo;
import com.os.auction.dialog.CycleProgressDialog;
import com.os.auction.dialog.PickAddressDialog;
import com.os.auction.pojo.UserBank;
import com.os.auction.pojo.UserInfo;
import com.os.auction.utils.SimpleTextWatcher;
import com.os.auction.utils.StarString;
import com.os.auction.utils.Toasts;

/**
 * Collects the card details into mBank. Once the upload succeeds, mBank is returned with
 * RESULT_OK.
 */
public class BankCardActivity extends BaseActivity {

    /**
     * Key under which the bank picker returns the chosen bank name; the uploaded card itself comes
     * back under the UserBank class name instead.
     */
    public static final String BANK_RESULT_KEY = "BANK_RESULT_KEY";
    /**
     * Request code matched in onActivityResult to recognise the bank picker's reply.
     */
    private static final int REQUEST_BANK = 123;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, BankCardActivity.class), requestCode);
    }

    @Bind(R.id.at_bank_card_input_owner_name) EditText mBankOwnerNameTv;
    @Bind(R.id.at_bank_card_input_card_no) EditText mBankNumberTv;
    @Bind(R.id.at_bank_card_choose_bank) TextView mBankInfoTv;
    @Bind(R.id.at_bank_card_choose_area) TextView mRegionInfoTv;
    @Bind(R.id.at_bank_card_choose_branch) EditText mBranchInfoTv;
    @Bind(R.id.at_bank_card_btn_commit)  Button setupBankCardBtn;

    private PickAddressDialog pickAddressDialog;
    /**
     * Created up front so the watchers, the region dialog and the picker result can write into it
     * before any upload.
     */
    private UserBank mBank = new UserBank();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        ButterKnife.bind(this);
        // Choosing a region empties the branch field, and through the branch watcher this also
        // clears mBank's branch, so a branch from another region cannot be submitted.
        pickAddressDialog = new PickAddressDialog(this, region -> {
            mRegionInfoTv.setText(region);
            mBank.setBankRegion(region);
            mBranchInfoTv.setText("");
        });
        UserInfo userInfo = UserInfoBo.getUserInfo();
        // Without user info the name field stays editable and empty, so the holder must type the
        // name.
        if(userInfo != null){
            mBankOwnerNameTv.setText(StarString.keepFirstAndReplaceOtherWithStart(userInfo.getRealname()));
            mBankOwnerNameTv.setEnabled(false);
            mBank.setIdName(userInfo.getRealname());
        }
        // These watchers keep mBank in step with the fields, using trimmed text, so validate
        // checks mBank rather than the views. They are added after the masked name is set, so a
        // typed owner name reaches mBank and the masked one does not.
        mBankOwnerNameTv.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mBank.setIdName(s.toString().trim());
            }
        });
        mBankNumberTv.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mBank.setBankAccount(s.toString().trim());
            }
        });
        mBranchInfoTv.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mBank.setBankBranch(s.toString().trim());
            }
        });
    }

    /**
     * Checks the fields in form order and stops at the first blank one, showing its message. A
     * blank value is null or empty, and whitespace-only input has already been trimmed to empty by
     * the watchers. Bank and region are picked rather than typed, so they get no focus request.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(mBank.getIdName())) {
            Toasts.show(getContext(), "请填写持卡人姓名");
            mBankOwnerNameTv.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(mBank.getBankAccount())) {
            Toasts.show(getContext(), "请填写银行卡号");
            mBankNumberTv.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(mBank.getBankName())) {
            Toasts.show(getContext(), "请选择开户银行");
            return false;
        }
        if (TextUtils.isEmpty(mBank.getBankRegion())) {
            Toasts.show(getContext(), "请选择开户地区");
            return false;
        }
        if (TextUtils.isEmpty(mBank.getBankBranch())) {
            Toasts.show(getContext(), "请选择开户支行");
            mBranchInfoTv.requestFocus();
            return false;
        }
        return true;
    }

    @OnClick(R.id.at_bank_card_btn_commit)
    public void onClickCommitSettings(View view) {
        if(!validate())
            return;
        final CycleProgressDialog dialog = new CycleProgressDialog.Builder(view.getContext())
                .message("正在保存银行卡信息...").show();
        // Captures the card in a final local that the success callback can update and return.
        final UserBank mBank = this.mBank;
        Request request = BankBo.uploadBankCardInfo(
                mBank,
                bankId -> {
                    dialog.cancel();
                    Toasts.show(getContext(),"绑定成功");
                    mBank.setId(bankId);
                    setResult(RESULT_OK, new Intent().putExtra(UserBank.class.getName(), mBank));
                    finish();
                },
                error -> {
                    dialog.cancel();
                    Toasts.show(getContext(), error.reason);
                });
        beforeOnDestroy(request::cancel);
    }

    @OnClick(R.id.at_bank_card_input_area_container)
    public void onChooseBankRegion(View view) {
        pickAddressDialog.show();
    }

    @OnClick(R.id.at_bank_card_input_bank_container)
    public void onClickChooseBank(View view) {
        BankListActivity.startForPickBank(this, REQUEST_BANK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to the bank picker is handled; a cancelled pick leaves the form
        // as it was.
        if(requestCode == REQUEST_BANK && resultCode == RESULT_OK) {
            String bankName = data.getExtras().getString(BankCardActivity.BANK_RESULT_KEY);
            mBankInfoTv.setText(bankName);
            // A new bank makes any typed branch stale, so the branch is cleared both in the field
            // and in mBank.
            mBranchInfoTv.setText("");
            mBank.setBankName(bankName);
            mBank.setBankBranch("");
        }
    }
}
