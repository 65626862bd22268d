/*
 * Tops up the user's balance: the amount text and chosen channel are checked, then a charge is
 * sent through ChargeBo for Alipay or WeiXin. The Alipay result comes back in its callback, while
 * the WeiXin request is handed to the WeiXin app and its answer arrives on the Otto bus in
 * onWeiXinPayResult. onActivityResult also handles any result that parses as UnionPay. Every
 * success sets RESULT_OK and finishes, and each request is tagged CANCEL_ON_FINISH and also
 * cancelled through beforeOnDestroy.
 */
package com.os.auction.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.os.auction.R;
import com.os.auction.bo.ChargeBo;
import com.os.auction.dialog.CycleProgressDialog;
import com.os.auction.enums.PayChannel;
import com.os.auction.pojo.PayResult;
import com.os.auction.utils.BusProvider;
import com.os.auction.utils.Toasts;
import com.os.auction.utils.UnionPayUtils;
import com.os.auction.widget.PayChannelChooserView;
import com.os.auction.wxapi.WXPayEntryActivity;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class RechargeActivity extends BaseActivity {

  @Bind(R.id.recharge_amount_edt) EditText edtAmount;

  @Bind(R.id.recharge_pay_channel_chooser) PayChannelChooserView mChannelChooser;

  public static void start(Context client) {
    client.startActivity(new Intent(client, RechargeActivity.class));
  }

  /**
   * Checks run in order: empty text shows a message and focuses the field, and a missing channel
   * shows a message. Text such as "12.5" makes parseLong throw, so value stays -1 and a message is
   * shown. "0" or "-5" parses but fails value > 0, so nothing happens and no message is shown.
   * "100" calls charge(channel, 100).
   */
  @OnClick(R.id.recharge_btn) public void onRechargeClick(View v) {
    String amount = edtAmount.getText().toString().trim();

    if (amount.isEmpty()) {
      Toasts.show(this, "请输入您要充值的金额");

      edtAmount.requestFocus();

      return;
    }

    PayChannel channel = mChannelChooser.getSelectedChannel();

    if (channel == null) {
      Toasts.show(this, "请选择充值渠道");

      return;
    }

    long value = -1;

    try {
      value = Long.parseLong(amount);
    } catch (NumberFormatException e) {
      Toasts.show(v.getContext(), "请输入合理的数值");

      edtAmount.requestFocus();
    }

    if (value > 0) {
      charge(channel, value);
    }
  }

  /**
   * Only AliPay and WeiXin are handled, and any other channel does nothing; onCreate offers only
   * these two.
   */
  private void charge(PayChannel channel, long value) {
    if (channel == PayChannel.AliPay) {
      aliPayCharge(value);
    } else if (channel == PayChannel.WeiXin) {
      weiXinCharge(value);
    }
  }

  /**
   * Both callbacks cancel the dialog. Only a SUCCESS result sets RESULT_OK and closes the screen,
   * and every Alipay result shows its description.
   */
  private void aliPayCharge(long value) {
    CycleProgressDialog dialog = showRechargeDialog();

    Request request = ChargeBo.aliPayCharge(this, value, paySuccess -> {
      dialog.cancel();

      Toasts.show(getContext(), paySuccess.getResultCode().getDescription());

      if (paySuccess.getResultCode() == PayResult.PayResultCode.SUCCESS) {
        setResult(RESULT_OK);

        finish();
      }
    }, onFail -> {
      dialog.cancel();

      Toasts.show(getContext(), onFail.reason);
    }).setTag(CANCEL_ON_FINISH);

    beforeOnDestroy(request::cancel);
  }

  /**
   * Installation and payment support are checked before the charge request goes to the server.
   */
  private void weiXinCharge(long value) {
    IWXAPI msgApi = WXAPIFactory.createWXAPI(this, WXPayEntryActivity.APP_ID);
    if (!msgApi.isWXAppInstalled()) {
      Toasts.show(this, getString(R.string.wxNoInstalled));
      return;
    }

    // The installed WeiXin app must support payment before a charge is requested.
    boolean result = msgApi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    if (!result) {
      Toasts.show(this, getString(R.string.wxVersionError));
      return;
    }

    CycleProgressDialog dialog = showRechargeDialog();

    // The returned JSON becomes a PayReq with a fixed packageValue and is sent to the WeiXin app.
    // Unlike the rebate bid flow, no extData is set.
    Request request =
      ChargeBo.weiXinPayCharge(value, weixinPayInfo -> {
        dialog.cancel();

        PayReq req = JSON.parseObject(weixinPayInfo, PayReq.class);
        msgApi.registerApp(WXPayEntryActivity.APP_ID);
        req.packageValue = "Sign=WXPay";
        msgApi.sendReq(req);
      }, onFail -> {
        dialog.cancel();

        Toasts.show(getContext(), onFail.reason);
      }).setTag(CANCEL_ON_FINISH);

    beforeOnDestroy(request::cancel);
    //微信充值结果返回后 onWeiXinPayResult 会被调用
  }

  /**
   * Back and outside touches cannot dismiss this dialog, so it stays until a request callback
   * cancels it.
   */
  private CycleProgressDialog showRechargeDialog() {
    return new CycleProgressDialog.Builder(this).message("正在提交充值申请")
      .cancelable(false)
      .cancelOnTouchOutSide(false)
      .show();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_recharge);

    // Binding runs after setContentView so the views it looks up already exist.
    ButterKnife.bind(this);

    Bus bus = BusProvider.getDefault();
    bus.register(this);

    beforeOnDestroy(() -> bus.unregister(this));

    // Only WeiXin and AliPay are offered, which matches the two branches in charge.
    mChannelChooser.setValidChannels(new PayChannel[] { PayChannel.WeiXin, PayChannel.AliPay });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Data that does not parse as a UnionPay result is ignored. Otherwise the description is
    // shown, and only SUCCESS sets RESULT_OK and closes the screen.
    UnionPayUtils.PayResult payResult = UnionPayUtils.parsePayResult(data);

    if (payResult == null) {
      return;
    }

    Toasts.show(getContext(), payResult.description);
    if (payResult == UnionPayUtils.PayResult.SUCCESS) {
      setResult(RESULT_OK);

      finish();
    }
  }

  /**
   * Otto delivers every posted BaseResp here, and the type check ignores anything that is not a
   * pay response. Error codes other than the three handled below produce nothing.
   */
  @Subscribe public void onWeiXinPayResult(BaseResp resp) {
    if (resp == null) {
      return;
    }

    if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
      // Only ERR_OK, ERR_COMM and ERR_USER_CANCEL show a message. Only ERR_OK sets RESULT_OK and
      // closes the screen.
      switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
          Toasts.show(getContext(), UnionPayUtils.PayResult.SUCCESS.description);

          setResult(RESULT_OK);
          finish();

          break;

        case BaseResp.ErrCode.ERR_COMM:
          Toasts.show(getContext(), UnionPayUtils.PayResult.FAIL.description);
          break;

        case BaseResp.ErrCode.ERR_USER_CANCEL:
          Toasts.show(getContext(), UnionPayUtils.PayResult.USER_CANCEL.description);
          break;
      }
    }
  }
}
