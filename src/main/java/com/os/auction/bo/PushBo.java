package com.os.auction.bo;

import com.os.auction.pojo.UserInfo;
import com.os.auction.push.PushMessage;
import com.os.auction.utils.RequestManager;
import com.os.auction.utils.RequestParams;

/**
 * Reports to the server that a push message was opened, keyed by the user's mobile number and the
 * message id.
 */
public class PushBo {

    public static final String CELL_PHONE = "cellphone";
    public static final String PUSH_ID = "pushId";

    public static void reportClick(PushMessage message) {
        // Nothing is sent unless the message asks for it and user info is loaded. The response is
        // ignored, and no error callback is given.
        if (!message.isReportClick()) return;
        UserInfo userInfo = UserInfoBo.getUserInfo();
        if (null != userInfo) {
            RequestManager.newRequest("reportOpenTime", String.class,
                    new RequestParams()
                            .put(CELL_PHONE, userInfo.getMobile())
                            .put(PUSH_ID, message.getMessageId()),
                    r -> {
                        // do nothing
                    });
        }
    }
}
