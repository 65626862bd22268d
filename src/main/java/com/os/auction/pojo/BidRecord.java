/*
 * Plain holder for one bid record: who bid, the price, a guess result, whether it dealt, and the
 * rebate, deposit and coupon tied to it. Only setResult does any work, mapping an int code to a
 * GuessResult through GuessResult.of. Everything else is a direct setter or getter, and toString
 * prints every field.
 */
package com.os.auction.pojo;

import com.os.auction.enums.GuessResult;

public class BidRecord {
	
    /**
     * Object fields such as result, description, uname and createdDate have no initializer, so
     * they read as null until set; numeric fields read as 0 and isDeal as false.
     */
    private GuessResult result;

	private String description;
	private String uname; 
	private int number; 
	private boolean isDeal;
	private int id;   
	private int aid;  
	private int uid; 
	private double price;   
	private String createdDate; 
	private double rebate;
	private double deposite;
	private int returned; 
	private int userCouponId;
	
	/**
	 * Takes the raw int code, while the field and getResult hold a GuessResult, so setter and
	 * getter differ in type.
	 */
	public void setResult(int result)
	{
		this.result = GuessResult.of(result);
	}
	
	public void setDescription(String desc)
	{
		description = desc;
	}
	
	public void setUname(String uname)
	{
		this.uname = uname;
	}
	
	public void setNumber(int number)
	{
		this.number = number;
	}
	
	public void setIsDeal(boolean flag)
	{
		isDeal = flag;
	}
	
	public void setId(int id)
	{
		this.id = id;
	}
	
	public void setAid(int aid)
	{
		this.aid = aid;
	}
	public void setUid(int uid)
	{
		this.uid = uid;
	}
	public void setPrice(double price)
	{
		this.price = price;
	}
	public void setCreatedDate(String creatDate)
	{
		this.createdDate = creatDate;
	}
	
	public GuessResult getResult()
	{
		return result;
	}
	
	public  String  getDescription()
	{
		return description;
	}
	
	public String getUname()
	{
		return uname;
	}
	
	public int getNumber()
	{
		return number;
	}
	
	public boolean getIsDeal()
	{
		return isDeal;
	}
	
	public int getId()
	{
		return id;
	}
	
	public int getAid()
	{
		return aid;
	}
	
	public int getUid()
	{
		return uid;
	}
	
	public double getPrice()
	{
		return price;
	}
	
	public String getCreatedDate()
	{
		return createdDate;
	}
	
	/**
	 * rebate, deposite, returned and userCouponId are stored exactly as given, with no range or
	 * consistency check between them.
	 */
	public void setRebate(double rebate) {
		this.rebate = rebate;
	}

	public void setDeposite(double deposite) {
		this.deposite = deposite;
	}
	
	public void setReturned(int returned) {
		this.returned = returned;
	}
	
	public void setUserCouponId(int userCouponId) {
		this.userCouponId = userCouponId;
	}

	public double getRebate() {
		return rebate;
	}

	public double getDeposite() {
		return deposite;
	}
	
	public int getReturned() {
		return returned;
	}
	
	public int getUserCouponId() {
		return userCouponId;
	}
	
	@Override
	public String toString() {
		return "BidRecord{result=" + result + ", description='" + description
				+ "', uname='" + uname + "', number=" + number + ", isDeal="
				+ isDeal + ", id=" + id + ", aid=" + aid + ", uid=" + uid
				+ ", price=" + price + ", createdDate='" + createdDate
				+ "', rebate=" + rebate + ", deposite=" + deposite
				+ ", returned=" + returned + ", userCouponId=" + userCouponId
				+ "}";
	}

}
