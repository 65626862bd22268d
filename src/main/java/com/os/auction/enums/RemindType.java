package com.os.auction.enums;

import com.os.auction.pojo.Auction;

/**
 * type is the reminderType code sent to the server.
 */
public enum RemindType {
	StartRemind(1), // 开拍提醒
	FinishRemind(2); // 结束提醒

	public final int type;

	RemindType(int type) {
		this.type = type;
	}

	/**
	 * A previewed auction gets a start reminder and a running one a finish reminder. Returns null
	 * for a finished auction.
	 */
	public static RemindType from(Auction auction) {
		AuctionStatus status = auction.getStatus();
		if (status == AuctionStatus.PreView) {
			return StartRemind;
		}
		return status == AuctionStatus.Auctioning ? FinishRemind : null;
	}
}
