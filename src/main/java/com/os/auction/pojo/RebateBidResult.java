package com.os.auction.pojo;

import com.os.auction.enums.AuctionType;

/**
 * Push "bidResult": the outcome of a rebate bid.
 */
public class RebateBidResult {

    public long aid;
    public AuctionType type;
    public boolean result;
    public long uid;

    /**
     * The push carries the int code; without this fastjson would map it to an enum by ordinal.
     */
    public void setType(int type) {
        this.type = AuctionType.of(type);
    }

    @Override
    public String toString() {
        return "RebateBidResult{aid=" + aid + ", type=" + type + ", result=" + result + ", uid=" + uid + '}';
    }
}
