/*
 * Carries a bank card's holder name, account, bank, region and branch between screens as a
 * Parcelable, with plain getters and setters. The parcel stores no field names, so the Parcel
 * constructor and writeToParcel must keep the same field order. CREATOR is what Android calls to
 * rebuild an instance from a parcel.
 */
package com.os.auction.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's bank card for withdrawals. id stays null until the server has stored the card.
 */
public class UserBank implements Parcelable {

    /**
     * Boxed Long so it can be null, which is why it goes through writeValue and readValue, which
     * record a null, rather than writeLong.
     */
    private Long id;

    private String idName;

    private String bankAccount;

    private String bankName;

    private String bankRegion;

    private String bankBranch;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIdName() {
        return idName;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankRegion() {
        return bankRegion;
    }

    public void setBankRegion(String bankRegion) {
        this.bankRegion = bankRegion;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }

    public UserBank() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected UserBank(Parcel in) {
        // readValue needs a class loader to rebuild the boxed value, and a null written by
        // writeValue comes back as null.
        id = (Long) in.readValue(Long.class.getClassLoader());
        idName = in.readString();
        bankAccount = in.readString();
        bankName = in.readString();
        bankRegion = in.readString();
        bankBranch = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor; a new field has to be added at the
        // same position in both.
        dest.writeValue(id);
        dest.writeString(idName);
        dest.writeString(bankAccount);
        dest.writeString(bankName);
        dest.writeString(bankRegion);
        dest.writeString(bankBranch);
    }

    public static final Parcelable.Creator<UserBank> CREATOR = new Parcelable.Creator<UserBank>() {
        public UserBank createFromParcel(Parcel source) {
            return new UserBank(source);
        }

        public UserBank[] newArray(int size) {
            return new UserBank[size];
        }
    };
}
