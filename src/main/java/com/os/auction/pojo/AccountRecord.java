/*
 * Holds one account ledger entry (amounts, the balances recorded with it, order number and three
 * enum classifications) and carries it between Android components as a Parcelable. Callers fill it
 * through setters. The three enum setters take int codes and convert them through each enum's of
 * method. writeToParcel and the Parcel constructor flatten and rebuild every field in one fixed
 * sequence. The runtime rebuilds instances and arrays from a Parcel through CREATOR.
 */
package com.os.auction.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.os.auction.enums.AccountFlowType;
import com.os.auction.enums.AccountUseType;
import com.os.auction.enums.AuctionType;

public class AccountRecord implements Parcelable {
	
	private long id = 0;
	private long uid = 0; //用户id
	/**
	 * String fields start as empty text, so toString and the parcel code see "" rather than null
	 * until a setter runs; the setters store whatever they are given, null included.
	 */
	private String orderNo = ""; //提现，充值或兑换超币的订单号
	private String payAccount = ""; //交易账号（微信号，支付宝账号）
	/**
	 * The three enum fields have no initializer and stay null until their setters run; the parcel
	 * code writes that null as -1.
	 */
	private AccountFlowType type; //交易类型（充值，提现，交易）
	private double amount; //交易金额
	private String createdDate = ""; //创建时间
	private int status = 0; //交易状态
	private String verifyMd5 = ""; //校验码
	private double availableBalance; //余额
	private double freezeBalance; //冻结金额
	private double heapRebate; //已累积返利
	private AccountUseType useType; //用途类型
	private AuctionType auctionType; //拍卖类型
	private String note = ""; // 备注
	private long auctionId ; //拍卖id
	private String title = ""; //账户记录的标题
	private String subtitle = ""; //账户记录的副标题
	
	public AccountRecord() {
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
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getPayAccount() {
		return payAccount;
	}
	public void setPayAccount(String payAccount) {
		this.payAccount = payAccount;
	}
	public AccountFlowType getType() {
		return type;
	}
	/**
	 * Takes the int code, not the enum, and maps it through AccountFlowType.of; getType returns
	 * the enum, so setter and getter differ in type.
	 */
	public void setType(int type) {
		this.type = AccountFlowType.of(type);
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public String getCreatedDate() {
		return createdDate;
	}
	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getVerifyMd5() {
		return verifyMd5;
	}
	public void setVerifyMd5(String verifyMd5) {
		this.verifyMd5 = verifyMd5;
	}
	public double getAvailableBalance() {
		return availableBalance;
	}
	public void setAvailableBalance(double availableBalance) {
		this.availableBalance = availableBalance;
	}
	public double getFreezeBalance() {
		return freezeBalance;
	}
	public void setFreezeBalance(double freezeBalance) {
		this.freezeBalance = freezeBalance;
	}
	public double getHeapRebate() {
		return heapRebate;
	}
	public void setHeapRebate(double heapRebate) {
		this.heapRebate = heapRebate;
	}
	
	
	public AccountUseType getUseType() {
		return useType;
	}
	public void setUseType(int useType) {
		this.useType = AccountUseType.of(useType);
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	
	public AuctionType getAuctionType() {
		return auctionType;
	}
	public void setAuctionType(int auctionType) {
		this.auctionType = AuctionType.of(auctionType);
	}
	public long getAuctionId() {
		return auctionId;
	}
	public void setAuctionId(long auctionId) {
		this.auctionId = auctionId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	
	@Override
	public String toString() {
		return "AccountRecord{id=" + id + ", uid=" + uid + ", orderNo='"
				+ orderNo + "', payAccount='" + payAccount + "', type=" + type
				+ ", amount=" + amount + ", createdDate='" + createdDate
				+ "', status=" + status + ", verifyMd5='" + verifyMd5
				+ "', availableBalance=" + availableBalance + ", freezeBalance="
				+ freezeBalance + ", heapRebate=" + heapRebate + ", useType="
				+ useType + ", auctionType=" + auctionType + ", note='" + note
				+ "', auctionId=" + auctionId + ", title='" + title
				+ "', subtitle='" + subtitle + "'}";
	}
	
	/**
	 * Returns 0 because none of the written fields is a file descriptor.
	 */
	public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed order that the Parcel constructor reads back one by one.
     * Adding, removing or reordering a write without the matching read shifts every later value.
     * Enum fields are written as ordinal(), or -1 for null, so a parcel holds declaration
     * positions, not the int codes passed to setType, setUseType and setAuctionType.
     */
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeLong(id);
    	dest.writeLong(uid);
    	dest.writeString(orderNo);
    	dest.writeString(payAccount);
    	dest.writeInt(type == null ? -1 : type.ordinal());
    	dest.writeDouble(amount);
    	dest.writeString(createdDate);
    	dest.writeInt(status);
    	dest.writeString(verifyMd5);
    	dest.writeDouble(availableBalance);
    	dest.writeDouble(freezeBalance);
    	dest.writeDouble(heapRebate);
    	dest.writeInt(useType == null ? -1 : useType.ordinal());
    	dest.writeInt(auctionType == null ? -1 : auctionType.ordinal());
    	dest.writeString(note);
    	dest.writeLong(auctionId);
    	dest.writeString(title); 
    	dest.writeString(subtitle);
    }

    /**
     * Reads in exactly the writeToParcel order. A stored -1 restores null, and any other value
     * indexes values(), so writer and reader must share the same enum declaration order. An
     * ordinal outside that range throws ArrayIndexOutOfBoundsException.
     */
    protected AccountRecord(Parcel in) {
    	id = in.readLong();
    	uid = in.readLong();
    	orderNo = in.readString();
    	payAccount = in.readString();
    	int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : AccountFlowType.values()[tmpType];
    	amount = in.readDouble();
    	createdDate = in.readString();
    	status = in.readInt();
    	verifyMd5 = in.readString();
    	availableBalance = in.readDouble();
    	freezeBalance = in.readDouble();
    	heapRebate = in.readDouble();
    	int tmpUseType = in.readInt();
        this.useType = tmpUseType == -1 ? null : AccountUseType.values()[tmpUseType];
    	int tmpAuctionType = in.readInt();
        this.auctionType = tmpAuctionType == -1 ? null : AuctionType.values()[tmpAuctionType];
    	note = in.readString();
    	auctionId = in.readLong();
    	title = in.readString();
    	subtitle = in.readString();
    }

    /**
     * The Android runtime calls createFromParcel to rebuild a record through the protected
     * constructor, and newArray to allocate a typed array whose slots start as null.
     */
    public static final Parcelable.Creator<AccountRecord> CREATOR = new Parcelable.Creator<AccountRecord>() {
        public AccountRecord createFromParcel(Parcel source) {
            return new AccountRecord(source);
        }

        public AccountRecord[] newArray(int size) {
            return new AccountRecord[size];
        }
    };
}
