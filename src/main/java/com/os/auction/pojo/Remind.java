package com.os.auction.pojo;

import com.os.auction.enums.RemindType;

/**
 * A concern of the user, parsed from "myconcerns", the same list UserAuction is parsed from.
 */
public class Remind extends UserAuction {

    public static Remind newRemind(Auction auction, RemindType remindType) {
        Remind remind = new Remind();
        remind.setAuction(auction);
        return remind;
    }
}
