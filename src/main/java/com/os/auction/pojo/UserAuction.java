/*
 * Plain data holder for one user's participation record, linking an Auction and an Order with bid
 * price, rebate, deposit and result fields. Every field is set and read through direct accessors
 * with no validation or derived values. toString prints all fields, including the nested auction
 * and order through their own toString.
 */
package com.os.auction.pojo;

public class UserAuction {

    private Auction auction;

    private Order order;

    private long userCouponId;

    private long id;

    /**
     * 所属用户 ID
     */
    private long uid;

    /**
     * 出价
     */
    private double price;

    /**
     * 创建时间
     */
    private String createdDate;

    /**
     * 获得返利金额
     */
    private double rebate;

    /**
     * 缴纳保证金
     */
    private double deposit;

    /**
     * 是否已退保证金
     */
    private int returned;

    /**
     * Stored and returned exactly as given; no particular values are checked here.
     */
    private int result;

    /**
     * 猜的结果描述
     */
    private String description = "";

    /**
     * 编号
     */
    private int number;

    /**
     * Defaults to false; it is read through isDeal and written through setDeal.
     */
    private boolean isDeal = false;

    public Auction getAuction() {
        return auction;
    }

    public void setAuction(Auction auction) {
        this.auction = auction;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    /**
     * Boxes the primitive id, so this never returns null.
     */
    public Long getId() {
        return id;
    }

    /**
     * Unboxes the argument into a primitive field, so passing null throws NullPointerException.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Boxes the primitive uid, so this never returns null.
     */
    public Long getUid() {
        return uid;
    }

    /**
     * Unboxes the argument into a primitive field, so passing null throws NullPointerException.
     */
    public void setUid(Long uid) {
        this.uid = uid;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Unlike description, createdDate has no default, so it returns null until it is set.
     */
    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public double getRebate() {
        return rebate;
    }

    public void setRebate(double rebate) {
        this.rebate = rebate;
    }

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public int getReturned() {
        return returned;
    }

    public void setReturned(int returned) {
        this.returned = returned;
    }

    public long getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(long userCouponId) {
        this.userCouponId = userCouponId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isDeal() {
        return isDeal;
    }

    public void setDeal(boolean deal) {
        isDeal = deal;
    }

    @Override
    public String toString() {
        return "UserAuction{" +
                "auction=" + auction +
                ", order=" + order +
                ", id=" + id +
                ", uid=" + uid +
                ", price=" + price +
                ", createdDate='" + createdDate + '\'' +
                ", rebate=" + rebate +
                ", deposit=" + deposit +
                ", returned=" + returned +
                ", userCouponId=" + userCouponId +
                ", result=" + result +
                ", description='" + description + '\'' +
                ", number=" + number +
                ", isDeal=" + isDeal +
                '}';
    }
}
