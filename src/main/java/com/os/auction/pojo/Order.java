/*
 * Holds one order's fields and lets it pass between Android components as a Parcelable. Setters
 * for status, auction type and deposit type take an int and convert it through each enum's of
 * method. Parceling instead encodes those same enums by ordinal, with -1 for null. writeToParcel
 * and the Parcel constructor must handle exactly the same fields in exactly the same order, and
 * CREATOR is how the platform reaches that constructor when unmarshalling.
 */
package com.os.auction.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.os.auction.enums.AuctionType;
import com.os.auction.enums.OrderDepositType;
import com.os.auction.enums.OrderStatus;

import java.math.BigDecimal;

public class Order implements Parcelable {
    private long id;

    private long uid;

    private OrderStatus status;

    /**
     * String fields start as empty strings, so a freshly built Order prints blank text rather than
     * null until a setter or the Parcel constructor replaces them.
     */
    private String statusName = "";

    private String orderNo = "";

    private BigDecimal price;

    private String createdDate = "";

    private AuctionType auctionType;

    private String typeName = "";

    private long userAuctionId;

    private String deliverName = "";

    private String deliverAddress = "";

    private String deliverPhone = "";

    private String deliveryZipCode = "";

    private String adminAddress = "";

    private String closeTime = "";

    private String payTime = "";

    private String refundTime = "";

    private Auction auction;

    private BigDecimal deposit;

    private OrderDepositType depositType;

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

    public OrderStatus getStatus() {
        return status;
    }

    /**
     * Converts through OrderStatus.of; this number is separate from the ordinal that writeToParcel
     * stores, and values read back from a parcel go straight into the field without passing
     * through this conversion.
     */
    public void setStatus(int status) {
        this.status = OrderStatus.of(status);
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public AuctionType getAuctionType() {
        return auctionType;
    }

    /**
     * Same pattern as setStatus: the int goes through AuctionType.of, while the parcel form of
     * this field is the ordinal.
     */
    public void setAuctionType(int auctionType) {
        this.auctionType = AuctionType.of(auctionType);
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public long getUserAuctionId() {
        return userAuctionId;
    }

    public void setUserAuctionId(long userAuctionId) {
        this.userAuctionId = userAuctionId;
    }

    public String getDeliverName() {
        return deliverName;
    }

    public void setDeliverName(String deliverName) {
        this.deliverName = deliverName;
    }

    public String getDeliverAddress() {
        return deliverAddress;
    }

    public void setDeliverAddress(String deliverAddress) {
        this.deliverAddress = deliverAddress;
    }

    public String getDeliverPhone() {
        return deliverPhone;
    }

    public void setDeliverPhone(String deliverPhone) {
        this.deliverPhone = deliverPhone;
    }

    public String getDeliveryZipCode() {
        return deliveryZipCode;
    }

    public void setDeliveryZipCode(String deliveryZipCode) {
        this.deliveryZipCode = deliveryZipCode;
    }

    public String getAdminAddress() {
        return adminAddress;
    }

    public void setAdminAddress(String adminAddress) {
        this.adminAddress = adminAddress;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public Auction getAuction() {
        return auction;
    }

    public void setAuction(Auction auction) {
        this.auction = auction;
    }

    public BigDecimal getDeposit() {
        return deposit;
    }

    public void setDeposit(BigDecimal deposit) {
        this.deposit = deposit;
    }

    public OrderDepositType getDepositType() {
        return depositType;
    }

    /**
     * Same pattern as setStatus: the int goes through OrderDepositType.of, while the parcel form
     * of this field is the ordinal.
     */
    public void setDepositType(int depositType) {
        this.depositType = OrderDepositType.of(depositType);
    }

    @Override
    public String toString() {
        return "Order{" +
                "id=" + id +
                ", uid=" + uid +
                ", status=" + status +
                ", statusName='" + statusName + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", price=" + price +
                ", createdDate='" + createdDate + '\'' +
                ", auctionType=" + auctionType +
                ", typeName='" + typeName + '\'' +
                ", userAuctionId=" + userAuctionId +
                ", deliverName='" + deliverName + '\'' +
                ", deliverAddress='" + deliverAddress + '\'' +
                ", deliverPhone='" + deliverPhone + '\'' +
                ", deliveryZipCode='" + deliveryZipCode + '\'' +
                ", adminAddress='" + adminAddress + '\'' +
                ", closeTime='" + closeTime + '\'' +
                ", payTime='" + payTime + '\'' +
                ", refundTime='" + refundTime + '\'' +
                ", auction=" + auction +
                ", deposit=" + deposit +
                ", depositType=" + depositType +
                '}';
    }

    public Order() {
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them; adding, removing or reordering a
     * read without mirroring it on the write side shifts every later value, for example reading a
     * long where a string was written.
     */
    protected Order(Parcel in) {
        id = in.readLong();
        uid = in.readLong();
        int tmpStatus = in.readInt();
        // -1 restores null, and any other value indexes values(). The enum's constant order must
        // therefore match between writing and reading: a status with ordinal 2 is written as 2 and
        // read back as values()[2], while an index past the end throws
        // ArrayIndexOutOfBoundsException.
        status = tmpStatus == -1 ? null : OrderStatus.values()[tmpStatus];
        statusName = in.readString();
        orderNo = in.readString();
        // BigDecimal is Serializable, so price travels through Java serialization; this cast
        // matches the writeSerializable call for price.
        price = (BigDecimal) in.readSerializable();
        createdDate = in.readString();
        int tmpAuctionType = in.readInt();
        auctionType = tmpAuctionType == -1 ? null : AuctionType.values()[tmpAuctionType];
        typeName = in.readString();
        userAuctionId = in.readLong();
        deliverName = in.readString();
        deliverAddress = in.readString();
        deliverPhone = in.readString();
        deliveryZipCode = in.readString();
        adminAddress = in.readString();
        closeTime = in.readString();
        payTime = in.readString();
        refundTime = in.readString();
        // Auction's class loader is passed so the nested Parcelable's class can be found when the
        // Auction is rebuilt.
        auction = in.readParcelable(Auction.class.getClassLoader());
        deposit = (BigDecimal) in.readSerializable();
        int tmpDepositType = in.readInt();
        depositType = tmpDepositType == -1 ? null : OrderDepositType.values()[tmpDepositType];
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.uid);
        // Encodes null as -1 and any constant as its ordinal, which the Parcel constructor
        // reverses.
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeString(this.statusName);
        dest.writeString(this.orderNo);
        dest.writeSerializable(this.price);
        dest.writeString(this.createdDate);
        dest.writeInt(this.auctionType == null ? -1 : this.auctionType.ordinal());
        dest.writeString(this.typeName);
        dest.writeLong(this.userAuctionId);
        dest.writeString(this.deliverName);
        dest.writeString(this.deliverAddress);
        dest.writeString(this.deliverPhone);
        dest.writeString(this.deliveryZipCode);
        dest.writeString(this.adminAddress);
        dest.writeString(this.closeTime);
        dest.writeString(this.payTime);
        dest.writeString(this.refundTime);
        dest.writeParcelable(this.auction, 0);
        dest.writeSerializable(this.deposit);
        dest.writeInt(this.depositType == null ? -1 : this.depositType.ordinal());
    }

    /**
     * The platform looks up this public static field by name to create Orders from a parcel and to
     * allocate arrays of them.
     */
    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
