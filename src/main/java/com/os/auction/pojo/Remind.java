package com.os.auction.pojo;

import com.os.auction.enums.RemindType;

/**
 * A concern of the user, parsed from "myconcerns", the same list UserAuction is parsed from. A
 * locally added one also keeps its remind type.
 */
public class Remind extends UserAuction {

    private RemindType remindType;

    public static Remind newRemind(Auction auction, RemindType remindType) {
        Remind remind = new Remind();
        remind.setAuction(auction);
        remind.remindType = remindType;
        return remind;
    }
}
