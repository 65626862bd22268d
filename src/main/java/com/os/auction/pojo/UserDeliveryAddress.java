/*
 * Holds one delivery address, which travels between screens as a Parcelable and goes to the server
 * as the parameters toParams builds. The six-argument constructor fills everything except id and
 * uid, so an address built that way has id 0 and is sent as a new one. writeToParcel and the
 * Parcel constructor must write and read the eight fields in the same order.
 */
package com.os.auction.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.os.auction.utils.RequestParams;

/**
 * A delivery address of the user. region is the "省 市 区" text of the picker, address the street
 * part.
 */
public class UserDeliveryAddress implements Parcelable {

    /**
     * Stays 0 until a value is set, for example from the server; toParams sends it as addrid.
     */
    private long id;

    /**
     * Left out of toParams; it travels only through the parcel.
     */
    private long uid;

    private String name;

    private String phone;

    private String region;

    private String address;

    private String zipCode;

    /**
     * Sent to the server as 1 or 0 and parcelled as an int.
     */
    private boolean isDefault;

    public UserDeliveryAddress() {
    }

    public UserDeliveryAddress(String name, String phone, String region, String address, String zipCode, boolean isDefault) {
        this.name = name;
        this.phone = phone;
        this.region = region;
        this.address = address;
        this.zipCode = zipCode;
        this.isDefault = isDefault;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * The parameters of "addaddr" and "addr". addrid is 0 for a new address.
     */
    public RequestParams toParams() {
        // Fields are put as they stand, null strings included, and uid is left out. Example: a new
        // default address gives addrid 0 and isDefault 1.
        return new RequestParams()
                .put("addrid", id)
                .put("name", name)
                .put("phone", phone)
                .put("region", region)
                .put("address", address)
                .put("zipCode", zipCode)
                .put("isDefault", isDefault ? 1 : 0);
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected UserDeliveryAddress(Parcel in) {
        id = in.readLong();
        uid = in.readLong();
        name = in.readString();
        phone = in.readString();
        region = in.readString();
        address = in.readString();
        zipCode = in.readString();
        // Any non-zero int reads back as true, which matches the 1 or 0 that writeToParcel writes.
        isDefault = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor; a new field has to be added at the
        // same position in both.
        dest.writeLong(id);
        dest.writeLong(uid);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(region);
        dest.writeString(address);
        dest.writeString(zipCode);
        dest.writeInt(isDefault ? 1 : 0);
    }

    public static final Parcelable.Creator<UserDeliveryAddress> CREATOR = new Parcelable.Creator<UserDeliveryAddress>() {
        public UserDeliveryAddress createFromParcel(Parcel source) {
            return new UserDeliveryAddress(source);
        }

        public UserDeliveryAddress[] newArray(int size) {
            return new UserDeliveryAddress[size];
        }
    };
}
