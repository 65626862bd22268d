package com.os.auction.pojo;

import com.os.auction.enums.AuctionType;

/**
 * One picture of the home page slide show. type 1 opens url; any other type opens the auction
 * auctionId, or the auction list when auctionId is -1.
 */
public class Banner {

    private int type;

    private String url;

    private String picture;

    private long auctionId;

    private AuctionType auctionType;

    private Auction auction;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public long getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(long auctionId) {
        this.auctionId = auctionId;
    }

    public AuctionType getAuctionType() {
        return auctionType;
    }

    /**
     * Takes the int code and converts it through AuctionType.of.
     */
    public void setAuctionType(int auctionType) {
        this.auctionType = AuctionType.of(auctionType);
    }

    public Auction getAuction() {
        return auction;
    }

    public void setAuction(Auction auction) {
        this.auction = auction;
    }
}
