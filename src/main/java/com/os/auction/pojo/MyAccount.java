/*
 * Carries four account totals as doubles between Android components: an account figure, available
 * balance, frozen balance and accumulated rebate. Values go in through setters and travel through
 * a Parcel, written and read in one fixed order.
 */
package com.os.auction.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class MyAccount implements Parcelable{
	private double account;
	private double availablebalance;
	private double freezebalance;
	private double heaprebate;
	
	public void setAccount(double account){
		this.account = account;
	}
	public void setAvailablebalance(double availablebalance){
		this.availablebalance = availablebalance;
	}
	public void setFreezebalance (double freezebalance){
		this.freezebalance = freezebalance;
	}
	public void setHeaprebate (double heaprebate){
		this.heaprebate = heaprebate;
	}
	public double getAccount() {
		return account;
	}
	public double getAvailablebalance() {
		return availablebalance;
	}
	public double getFreezebalance() {
		return freezebalance;
	}
	public double getHeaprebate() {
		return heaprebate;
	}
	@Override
	public String toString() {
		return "MyAccount{account=" + account + ", availablebalance="
				+ availablebalance + ", freezebalance=" + freezebalance
				+ ", heaprebate=" + heaprebate + "}";
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(account); 		
    	dest.writeDouble(availablebalance);
    	dest.writeDouble(freezebalance);
    	dest.writeDouble(heaprebate);	
	}
	
	/**
	 * Leaves every total at 0.0 until a setter runs.
	 */
	public MyAccount() {
    }
	protected MyAccount(Parcel in) {
    	
    	account = in.readDouble();
    	availablebalance = in.readDouble();
    	freezebalance = in.readDouble();
    	heaprebate = in.readDouble();
    }
	public static final Parcelable.Creator<MyAccount> CREATOR = new Parcelable.Creator<MyAccount>() {
        public MyAccount createFromParcel(Parcel source) {
            return new MyAccount(source);
        }

        public MyAccount[] newArray(int size) {
            return new MyAccount[size];
        }
    };
}
