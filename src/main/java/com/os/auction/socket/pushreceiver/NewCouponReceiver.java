/*
 * Tracks whether the user has unseen coupons. Every change goes through setNewCouponCount, which
 * writes the volatile field read by hasNewCoupon and emits to a BehaviorSubject. A matching
 * "addCoupon" push sets the count to 1, checkHasNewCoupon sets it from the "myCouponList" reply,
 * and resetNewCouponCount sets it to 0. A new subscriber first receives the latest count, which is
 * 0 at start.
 */
package com.os.auction.socket.pushreceiver;

import android.support.annotation.NonNull;

import com.os.auction.bo.UserInfoBo;
import com.os.auction.socket.PushMessage;
import com.os.auction.utils.RequestManager;
import com.os.auction.utils.RequestParams;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * 有新优惠券接收器
 */
public class NewCouponReceiver extends PushReceiver {

	public static final NewCouponReceiver Instance = new NewCouponReceiver();

	private BehaviorSubject<Integer> newCouponSubject = BehaviorSubject.create(0);

	private volatile int newCouponCount = 0;

	private NewCouponReceiver() {
	}

	@Override
	public void onReceive(PushMessage msg) {
		// The body is a bare number string such as "123" rather than a JSON object; Long.parseLong
		// throws NumberFormatException on anything else.
		long uid = Long.parseLong(msg.json);
		if (UserInfoBo.isMySelf(uid)) {
			setNewCouponCount(1);
		}
	}

	public Observable<Integer> observeNewCouponCountChange() {
		return newCouponSubject.asObservable().subscribeOn(Schedulers.computation());
	}

	public boolean hasNewCoupon() {
		return newCouponCount > 0;
	}

	public void resetNewCouponCount() {
		setNewCouponCount(0);
	}

	private void setNewCouponCount(int count) {
		newCouponCount = count;
		newCouponSubject.onNext(count);
	}

	public void checkHasNewCoupon() {
		RequestParams params = new RequestParams().addToken();

		RequestManager.newRequest("myCouponList", Integer.class, params, response -> {
			if (response.getObj() != null) {
				setNewCouponCount(response.getObj());
			}
		});
	}

	@NonNull
	@Override
	public String getInterestingMessageType() {
		return "addCoupon";
	}
}
