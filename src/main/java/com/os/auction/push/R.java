package com.os.auction.push;

public final class R {
    public static final class string {
        public static final int app_name = 2131361792;
        public static final int arrive_notification_message = 2131361793;
        public static final int click_notification_message = 2131361803;
        public static final int recv_passthrough_message = 2131361815;

        public static final int register_fail = 2131361816;
        public static final int register_success = 2131361817;
        public static final int set_accept_time_fail = 2131361818;
        public static final int set_accept_time_success = 2131361819;
        public static final int set_account_fail = 2131361820;
        public static final int set_account_success = 2131361821;
        public static final int set_alias_fail = 2131361822;
        public static final int set_alias_success = 2131361823;
        public static final int subscribe_topic_fail = 2131361824;
        public static final int subscribe_topic_success = 2131361825;
        public static final int unset_account_fail = 2131361833;
        public static final int unset_account_success = 2131361834;
        public static final int unset_alias_fail = 2131361835;
        public static final int unset_alias_success = 2131361836;
        public static final int unsubscribe_topic_fail = 2131361837;
        public static final int unsubscribe_topic_success = 2131361838;
    }
}
