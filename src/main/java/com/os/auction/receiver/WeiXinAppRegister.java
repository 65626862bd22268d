/*
 * On any broadcast it is sent, registers the app ID from WXPayEntryActivity with the WeChat SDK so
 * WeChat accepts calls from this app.
 */
package com.os.auction.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.os.auction.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeiXinAppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(WXPayEntryActivity.APP_ID); //把APP_ID的值注册到微信
    }
}
