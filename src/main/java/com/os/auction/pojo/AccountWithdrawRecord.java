/*
 * Holds one withdrawal as plain fields with getters and setters, with no logic of its own.
 */
package com.os.auction.pojo;

/**
 * One withdrawal request. status is read through WithdrawState; createdDate is in milliseconds.
 */
public class AccountWithdrawRecord {

    /**
     * Kept as a double, so sums taken over several records can carry floating-point rounding.
     */
    private double amount;

    private String bankName;

    private String bankNumber;

    private long createdDate;

    /**
     * Raw int code; nothing here checks it against known values.
     */
    private int status;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
