package com.os.auction.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A coupon of the user. type is the auction type code it applies to (1 Treasure, 2 Rebate,
 * 3 Guess), endDate is in milliseconds, status is 0 unused or 1 used. The natural order is by
 * endDate, soonest first.
 */
public class UserCoupon implements Parcelable, Comparable<UserCoupon> {

    private long id;

    private int type;

    private double amount;

    private long endDate;

    private int status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int compareTo(UserCoupon another) {
        return Long.compare(endDate, another.endDate);
    }

    public UserCoupon() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected UserCoupon(Parcel in) {
        id = in.readLong();
        type = in.readInt();
        amount = in.readDouble();
        endDate = in.readLong();
        status = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeDouble(amount);
        dest.writeLong(endDate);
        dest.writeInt(status);
    }

    public static final Parcelable.Creator<UserCoupon> CREATOR = new Parcelable.Creator<UserCoupon>() {
        public UserCoupon createFromParcel(Parcel source) {
            return new UserCoupon(source);
        }

        public UserCoupon[] newArray(int size) {
            return new UserCoupon[size];
        }
    };
}
