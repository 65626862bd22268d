package com.os.auction.pojo;

/**
 * One guess of the current user in a guess auction, as returned by "guessprice" and listed in
 * AucDetail. It has the same JSON keys as a BidRecord row and adds nothing.
 */
public class UserRecord extends BidRecord {
}
