/*
 * Parses "auctionlist" pushes into a list of Auction objects and passes each list to subscribers
 * of observeAuctionUpdate through the shared Instance. A PublishSubject replays nothing, so a
 * subscriber sees only lists pushed after it subscribed.
 */
package com.os.auction.socket.pushreceiver;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.os.auction.pojo.Auction;
import com.os.auction.socket.PushMessage;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 拍品更新消息接收器
 */
public class AuctionUpdateReceiver extends PushReceiver {

	public static final AuctionUpdateReceiver Instance = new AuctionUpdateReceiver();

	private final PublishSubject<List<Auction>> auctionUpdateSubject = PublishSubject.create();

	private AuctionUpdateReceiver() {
	}

	@Override
	public void onReceive(PushMessage msg) {
		onServerPushAuctionUpdate(JSON.parseArray(msg.json, Auction.class));
	}

	private void onServerPushAuctionUpdate(List<Auction> result) {
		auctionUpdateSubject.onNext(result);
	}

	public Observable<List<Auction>> observeAuctionUpdate() {
		// subscribeOn moves only the act of subscribing to the computation scheduler; each list is
		// still delivered on whatever thread calls onReceive, because a subject emits on the
		// caller's thread.
		return auctionUpdateSubject.asObservable().subscribeOn(Schedulers.computation());
	}

	@NonNull
	@Override
	public String getInterestingMessageType() {
		return "auctionlist";
	}
}
