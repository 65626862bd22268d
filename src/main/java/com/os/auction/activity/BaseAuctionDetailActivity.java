/*
 * Base for auction detail screens. It reads the auction id and type from the start intent, then
 * keeps the auction and its detail in Optionals that start absent. refreshData fills both
 * Optionals, while pushed updates and clock ticks refresh the auction, each ending in the
 * subclass's invalidate. Everything opened in onCreate or refreshData (stream subscriptions, bus
 * registration, in-flight requests) is closed by hooks queued with beforeOnDestroy. Subclasses
 * must be started through getStartIntent so the extras match what onCreate reads.
 */
package com.os.auction.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.android.volley.Request;
import com.os.auction.bo.AuctionBo;
import com.os.auction.bo.UserInfoBo;
import com.os.auction.enums.AuctionStatus;
import com.os.auction.enums.AuctionType;
import com.os.auction.enums.ResultCode;
import com.os.auction.pojo.AucDetail;
import com.os.auction.pojo.Auction;
import com.os.auction.socket.pushreceiver.AuctionUpdateReceiver;
import com.os.auction.utils.BusProvider;
import com.os.auction.utils.SysTime;
import com.google.common.base.Optional;
import com.squareup.otto.Bus;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseAuctionDetailActivity extends BaseActivity {
    public static final String TAG = BaseAuctionDetailActivity.class.getName();
    public static final String EXTRA_AUCTION_ID = "auctionId";
    /**
     * This is the id left in place when the intent carries no auction id.
     */
    private static final long INVALID_AUCTION_ID = -1000;
    protected Optional<Auction> auctionOptional = Optional.absent();
    protected Optional<AucDetail> detailOptional = Optional.absent();

    protected long auctionId = INVALID_AUCTION_ID;
    protected AuctionType auctionType = null;
    private AuctionStatus lastAuctionStatus;

    public static void startForShowDetail(@NonNull Context context, @NonNull Long auctionId, @NonNull AuctionType auctionType) {
        context.startActivity(getStartIntent(context, auctionId, auctionType));
    }

    @NonNull
    private static Class<? extends Activity> getConcreteAuctionDetailClass(AuctionType auctionType) {
        Class<? extends Activity> clz;
        if (auctionType == AuctionType.Rebate) {
            clz = RebateAuctionDetailActivity.class;
        } else if (auctionType == AuctionType.Guess) {
            clz = GuessAuctionDetailActivity.class;
        } else {
            throw new IllegalArgumentException("");
        }

        return clz;
    }

    public static Intent getStartIntent(@NonNull Context context, long auctionId, @NonNull AuctionType auctionType) {
        Intent intent = new Intent(context, getConcreteAuctionDetailClass(auctionType));
        intent.putExtra(EXTRA_AUCTION_ID, auctionId);
        // The type travels as its enum name, such as "Guess", and onCreate turns it back with
        // valueOf. An intent lacking this extra makes valueOf throw.
        intent.putExtra(AuctionType.class.getName(), auctionType.name());

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.auctionId = getIntent().getLongExtra(EXTRA_AUCTION_ID, INVALID_AUCTION_ID);
        this.auctionType = AuctionType.valueOf(getIntent().getStringExtra(AuctionType.class.getName()));

        // Both streams are subscribed before super.onCreate runs. The combined subscription is
        // unsubscribed by a destroy hook.
        CompositeSubscription subscription = new CompositeSubscription(
            observeAuctionUpdate(),
            observeTick()
        );
        beforeOnDestroy(subscription::unsubscribe);

        super.onCreate(savedInstanceState);

        // The bus registration is undone by its own hook during onDestroy.
        Bus bus = BusProvider.getDefault();
        bus.register(this);
        beforeOnDestroy(() -> bus.unregister(BaseAuctionDetailActivity.this));
    }

    protected final boolean isAuctionAndDetailPresent() {
        return auctionOptional.isPresent() && detailOptional.isPresent();
    }

    protected abstract void invalidate();

    /**
     * When no user is logged in, this opens login and returns true, so the caller should abandon
     * its action. Otherwise it returns false.
     */
    protected final boolean needLogin(Context sender) {
        if (!UserInfoBo.isLogin()) {
            LoginActivity.startForLogin(sender);
            return true;
        }

        return false;
    }

    protected abstract void showLoadingFail(ResultCode errorCode);
    protected abstract void showLoadingSuccess();

    /**
     * On success, both Optionals are filled and invalidate runs before showLoadingSuccess. Failure
     * passes the ResultCode to showLoadingFail. Every call queues another cancel hook for its own
     * request.
     */
    protected final void refreshData() {
        Request request = AuctionBo.loadAuctionAndDetail(auctionId, auctionType,
            (auction, detail) -> {
                auctionOptional = Optional.of(auction);
                detailOptional = Optional.of(detail);
                invalidate();

                showLoadingSuccess();
            },
            this::showLoadingFail
        );
        beforeOnDestroy(request::cancel);
    }

    private Subscription observeTick() {
        return SysTime.observeTick()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(tick -> {
                // Ticks before the auction has loaded are ignored.
                if (!auctionOptional.isPresent()) {
                    return;
                }

                AuctionStatus status = auctionOptional.get().getStatus();
                // invalidate runs only when the status differs from the last one seen. The first
                // tick after loading always fires, because lastAuctionStatus starts null. Later
                // ticks fire once per status change.
                if (status != lastAuctionStatus) {
                    lastAuctionStatus = status;
                    invalidate();
                }
            });
    }

    private Subscription observeAuctionUpdate() {
        // flatMap splits each batch and the filter keeps only the auction equal to the one shown,
        // before throttleLast delivers the newest of those in each 50 ms window. A later batch
        // about other auctions so cannot drop an update of this one.
        return AuctionUpdateReceiver.Instance.observeAuctionUpdate()
            .flatMap(Observable::from)
            .filter(auction -> auctionOptional.isPresent()
                && auctionOptional.get().equals(auction))
            // 高频率的连续更新可能会造成invalidate()函数被多次调用
            // 所以这里做了50毫秒的节流
            .throttleLast(50, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(auction -> {
                // The clone is stored, not the pushed instance itself, and the view is then
                // redrawn.
                auctionOptional = Optional.of(auction.clone());
                invalidate();
            });
    }
}
