/*
 * Plain value holder for three rebate statistics, an average rebate and two counts. They are
 * filled either through the three-argument constructor or through setters after the no-argument
 * one, and read back through getters and toString.
 */
package com.os.auction.pojo;

public class RebateStatistics {

    private double avgRebate;

    /**
     * 返利已到账
     */
    private int rebateCount;

    /**
     * 已参与的拍卖
     */
    private int auctionCount;

    public RebateStatistics() {
    }

    /**
     * Arguments are stored exactly as given, with no range or sign checks.
     */
    public RebateStatistics(double avgRebate, int rebateCount, int auctionCount) {
        this.avgRebate = avgRebate;
        this.rebateCount = rebateCount;
        this.auctionCount = auctionCount;
    }

    public void setAvgRebate(double avgRebate) {
        this.avgRebate = avgRebate;
    }

    public void setRebateCount(int rebateCount) {
        this.rebateCount = rebateCount;
    }

    public void setAuctionCount(int auctionCount) {
        this.auctionCount = auctionCount;
    }

    public double getAvgRebate() {
        return avgRebate;
    }

    public int getRebateCount() {
        return rebateCount;
    }

    public int getAuctionCount() {
        return auctionCount;
    }

    @Override
    public String toString() {
        return "RebateStatistics{" +
                "avgRebate=" + avgRebate +
                ", rebateCount=" + rebateCount +
                ", auctionCount=" + auctionCount +
                '}';
    }
}
