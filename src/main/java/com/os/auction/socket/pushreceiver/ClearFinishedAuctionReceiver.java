/*
 * Turns "auctionclear" pushes into lists of Auction objects to be removed and emits each list
 * through clearFinishedAuctionObservable. Each pushed entry carries only an id and a numeric type.
 * The type is mapped through AuctionType.of, and the pair becomes a minimal Auction via
 * Auction.createAuction.
 */
package com.os.auction.socket.pushreceiver;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.os.auction.enums.AuctionType;
import com.os.auction.pojo.Auction;
import com.os.auction.socket.PushMessage;
import com.google.common.collect.FluentIterable;

import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 结束拍品清除通知接收器
 */
public class ClearFinishedAuctionReceiver extends PushReceiver {

	public static final ClearFinishedAuctionReceiver Instance = new ClearFinishedAuctionReceiver();

	private final PublishSubject<List<Auction>> clearFinishedAuctionSubject = PublishSubject.create();

	private ClearFinishedAuctionReceiver() {
	}

	@Override
	public void onReceive(PushMessage msg) {
		onClearFinishedAuction(msg.json);
	}

	private void onClearFinishedAuction(String json) {
		// Guava's toList builds an immutable list, so subscribers must copy it before changing it.
		// The whole push becomes one emission, and an empty JSON array emits an empty list.
		List<Auction> fa = FluentIterable.from(JSON.parseArray(json, FinishedAuction.class))
				.transform(f -> Auction.createAuction(AuctionType.of(f.type), f.aucId))
				.toList();

		clearFinishedAuctionSubject.onNext(fa);
	}

	public Observable<List<Auction>> clearFinishedAuctionObservable() {
		return clearFinishedAuctionSubject.asObservable();
	}

	@NonNull
	@Override
	public String getInterestingMessageType() {
		return "auctionclear";
	}

	/**
	 * Wire shape of one pushed entry; fastjson fills the public fields by name, so aucId and type
	 * must match the JSON keys.
	 */
	static final class FinishedAuction {
		public long aucId;
		public int type;
	}
}
