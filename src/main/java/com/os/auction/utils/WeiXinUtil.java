/*
 * Sends a prepared WeChat pay request through the WeChat open SDK, using the app id from
 * WXPayEntryActivity.
 */
package com.os.auction.utils;

import android.app.Activity;

import com.os.auction.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeiXinUtil {

    public void pay(Activity mActivity, PayReq req){
        // A new API object is created and registered on every call.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mActivity, WXPayEntryActivity.APP_ID);
        msgApi.registerApp(WXPayEntryActivity.APP_ID);
        msgApi.sendReq(req);
    }

}
