/*
 * Plain holder for one auction's detail view: product id, properties, images, auction type,
 * whether the user has paid a deposit, three rebate amounts and the user records. It has no logic
 * beyond setters, getters and toString. setAucType takes an int code and maps it through
 * AuctionType.of, while getAucType returns the enum.
 */
package com.os.auction.pojo;

import com.os.auction.enums.AuctionType;

import java.util.ArrayList;
import java.util.List;

public class AucDetail {

	private int pid;
	/**
	 * The list fields start as empty ArrayLists, so their getters return an empty list rather than
	 * null until a setter replaces it.
	 */
	private List<ProductProperty> properties = new ArrayList<ProductProperty>();
	private List<String> images = new ArrayList<String>();
	private AuctionType aucType;
	private boolean userDeposit = false;
	private double  auctionBalance      = 0;          //我的返利余额
	private double  userRebate      = 0;              //用户在当前场次的返利金额
	private double  personalTotalRebate  = 0;  //个人累计返利
	private List<UserRecord> userRecords  = new ArrayList<UserRecord>();
	
	public double getUserRebate() {
		return userRebate;
	}
	public void setUserRebate(double userRebate) {
		this.userRebate = userRebate;
	}
	public double getPersonalTotalRebate() {
		return personalTotalRebate;
	}
	public void setPersonalTotalRebate(double personalTotalRebate) {
		this.personalTotalRebate = personalTotalRebate;
	}
	public double getAuctionBalance() {
		return auctionBalance;
	}
	public void setAuctionBalance(double auctionBalance) {
		this.auctionBalance = auctionBalance;
	}
	/**
	 * isUserDeposit and getUserDeposit both read this same field.
	 */
	public boolean isUserDeposit() {
		return userDeposit;
	}
	public void setAucType(int auctionType) {
		this.aucType = AuctionType.of(auctionType);
	}
	public void setPid(int pid) {
		this.pid = pid;
	}
	public void setUserDeposit(boolean userDeposit) {
		this.userDeposit = userDeposit;
	}
	/**
	 * The list setters store the given reference itself, and the getters return that same live
	 * list. Changes made through either side are therefore seen by this object, and passing null
	 * makes the getter return null.
	 */
	public void setImages(List<String> images) {
		this.images = images;
	}
	public void setUserRecords(List<UserRecord> userRecords) {
		this.userRecords = userRecords;
	}
	public void setProperties(List<ProductProperty> properties) {
		this.properties = properties;
	}
	
	public AuctionType getAucType() {
		return aucType;
	}
	
	public int getPid() {
		return pid;
	}
	
	public boolean getUserDeposit() {
		return userDeposit;
	}
	
	public List<String> getImages() {
		return images;
	}
	
	public List<UserRecord>  getUserRecords () {
		return this.userRecords;
	}
	
	public List<ProductProperty> getProperties() {
		return properties;
	}
	
	@Override
	public String toString() {
		return "AucDetail{pid=" + pid + ", properties=" + properties
				+ ", images=" + images + ", aucType=" + aucType
				+ ", userDeposit=" + userDeposit + ", auctionBalance="
				+ auctionBalance + ", userRebate=" + userRebate
				+ ", personalTotalRebate=" + personalTotalRebate
				+ ", userRecords=" + userRecords + "}";
	}
	
	
}
