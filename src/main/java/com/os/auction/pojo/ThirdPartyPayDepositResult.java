/*
 * Holds the fields of the deposit push behind getters and setters; the type arrives as an int code
 * and is kept as an AuctionType.
 */
package com.os.auction.pojo;

import com.os.auction.enums.AuctionType;

/**
 * Push "deposit": a deposit paid through a third party has been confirmed.
 */
public class ThirdPartyPayDepositResult {

    private long aid;

    private AuctionType type;

    private long uid;

    public long getAid() {
        return aid;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public AuctionType getType() {
        return type;
    }

    /**
     * Maps by code, not ordinal: 2 gives Rebate, and a code outside 1 to 3 leaves type null.
     */
    public void setType(int type) {
        this.type = AuctionType.of(type);
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "ThirdPartyPayDepositResult{aid=" + aid + ", type=" + type + ", uid=" + uid + '}';
    }
}
