/*
 * Shows a pull-to-refresh list of either Guess or Rebate auctions, chosen by the AuctionType
 * ordinal stored in the arguments. onCreate reads the type. onCreateView binds the views, sets the
 * title from the per-type Spec, wires pull-to-refresh and reload to loadAuctionList and starts
 * three subscriptions: pushed auction updates, pushed removal of finished auctions and a
 * two-second re-sort. All of these edit the adapter's single data list, and each is cancelled
 * through beforeOnDestroyView when the view is destroyed.
 */
package com.os.auction.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.os.auction.R;
import com.os.auction.bo.AuctionBo;
import com.os.auction.enums.AuctionRequestType;
import com.os.auction.enums.AuctionType;
import com.os.auction.pojo.Auction;
import com.os.auction.socket.pushreceiver.AuctionUpdateReceiver;
import com.os.auction.socket.pushreceiver.ClearFinishedAuctionReceiver;
import com.os.auction.utils.LogError;
import com.os.auction.utils.Resources;
import com.os.auction.viewholder.AuctionHolder;
import com.os.auction.viewholder.base.ViewHolderAdapter;
import com.os.auction.widget.LoadingView;
import com.os.auction.widget.TabFragmentLayout;
import com.os.auction.widget.TitleView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AuctionListFragment extends BaseFragment implements TabFragmentLayout.TabRefreshable {
    /**
     * Per-type settings: the title shown, the request type used by AuctionBo.loadAuctions and the
     * page name reported to statistics.
     */
    private static class Spec{
        final String title;
        final AuctionRequestType    requestType;
        final String statPageName;

        public Spec(String title, AuctionRequestType requestType, String statPageName) {
            this.title = title;
            this.requestType = requestType;
            this.statPageName = statPageName;
        }
    }

    /**
     * Holds entries for Guess and Rebate only; the static block fills it once per class load.
     */
    private static Map<AuctionType, Spec> auctionTypeSpecMap = new HashMap<>();

    @Bind(R.id.auction_list_pull_to_refresh)
    PullToRefreshListView mRefresh;
    @Bind(R.id.auction_list_loading)
    LoadingView mLoadingView;
    @Bind(R.id.auction_list_title)
    TitleView mTitle;

    private AuctionType auctionType;

    private ViewHolderAdapter<Auction> mAuctionAdapter = new ViewHolderAdapter<>(
            Collections.emptyList(), R.layout.holder_auction, AuctionHolder::new);

    /**
     * Stores the ordinal, not the enum, so onCreate must index AuctionType.values() in the same
     * order.
     */
    public static AuctionListFragment newInstance(@NonNull AuctionType auctionType) {
        Bundle args = new Bundle();
        args.putInt(AuctionType.class.getName(), auctionType.ordinal());
        AuctionListFragment fragment = new AuctionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    static {
        Spec rebate = new Spec("拍拍赚", AuctionRequestType.Rebate, "com.os.auction.fragment.RebateFragment");
        Spec guess = new Spec("疯狂猜", AuctionRequestType.Guess, "com.os.auction.fragment.GuessFragment");

        auctionTypeSpecMap.put(AuctionType.Guess, guess);
        auctionTypeSpecMap.put(AuctionType.Rebate, rebate);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        auctionType = AuctionType.values()[getArguments().getInt(AuctionType.class.getName())];
    }

    @Override
    public void refresh() {
        // Triggers a pull-to-refresh programmatically; the refresh listener then calls
        // loadAuctionList. It is ignored before the view is bound or while a refresh is already
        // running.
        if(mRefresh != null && !mRefresh.isRefreshing()){
            mRefresh.setRefreshing(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_auctin_list, container, false);
        ButterKnife.bind(this, contentView);

        // Only Guess and Rebate have an entry here.
        Spec spec = auctionTypeSpecMap.get(auctionType);
        mTitle.setTitle(spec.title);

        ListView auctionListView = mRefresh.getRefreshableView();
        auctionListView.setAdapter(mAuctionAdapter);
        auctionListView.addFooterView(footerView());
        auctionListView.setDivider(Resources.drawable(R.drawable.divider_hor_10));
        auctionListView.setFooterDividersEnabled(false);
        auctionListView.setHeaderDividersEnabled(false);

        mRefresh.setOnRefreshListener((PullToRefreshBase<ListView> refreshView) -> {
            loadAuctionList();
        });

        mLoadingView.setReloadListener(v -> loadAuctionList());

        // All three subscriptions are grouped so that a single hook unsubscribes them together
        // when the view is destroyed.
        beforeOnDestroyView(new CompositeSubscription(
                observeAuctionFinish(), observeAuctionUpdate(), observeClearAuction())::unsubscribe);

        loadAuctionList();

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void loadAuctionList() {
        // Each call registers another cancel hook, so a cancelled request cannot touch views after
        // onDestroyView has cleared them. Success and failure both end the pull-to-refresh
        // animation; only success replaces the shown auctions.
        beforeOnDestroyView(AuctionBo.loadAuctions(auctionTypeSpecMap.get(auctionType).requestType,
                (List<Auction> auctions) -> {
                    mLoadingView.onLoadingSuccess();
                    mRefresh.onRefreshComplete();
                    showAuctions(auctions);
                }, errorCode -> {
                    mLoadingView.onLoadingFail();
                    mRefresh.onRefreshComplete();
                })::cancel);
    }

    private void showAuctions(List<Auction> auctions) {
        // Clears and refills the list from getDataList instead of swapping it, because
        // observeAuctionUpdate and observeAuctionFinish captured that list when the view was
        // created.
        mAuctionAdapter.getDataList().clear();
        mAuctionAdapter.getDataList().addAll(auctions);
        mAuctionAdapter.notifyDataSetChanged();
    }

    private View footerView(){
        return View.inflate(getActivity(), R.layout.footer_auction_list, null);
    }

    private Subscription observeAuctionUpdate(){
        List<Auction> list = mAuctionAdapter.getDataList();

        // throttleLast keeps only the last update batch in each 50 ms window; for example, three
        // batches within 50 ms yield one. Auctions in that batch that are not already in the list
        // (by contains) are dropped. Each remaining auction replaces the entry at its index with a
        // clone.
        return AuctionUpdateReceiver.Instance.observeAuctionUpdate()
                .throttleLast(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(Observable::from)
                .filter(list::contains)
                .map(a -> Pair.create(list.indexOf(a), a))
                .subscribe((Pair<Integer, Auction> p) -> {
                    list.set(p.first, p.second.clone());
                    mAuctionAdapter.notifyDataSetChanged();
                }, new LogError());
    }

    private Subscription observeClearAuction(){
        return ClearFinishedAuctionReceiver.Instance.clearFinishedAuctionObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((List<Auction> toClear) -> {
                    // removeAll returns true only if something was removed, so the list is redrawn
                    // only when it changed.
                    if(mAuctionAdapter.getDataList().removeAll(toClear)) {
                        mAuctionAdapter.notifyDataSetChanged();
                    }
                }, new LogError());
    }

    private Subscription observeAuctionFinish(){
        List<Auction> list = mAuctionAdapter.getDataList();

        // Every two seconds the list is re-sorted with FINISHED_LAST and redrawn. The timer runs
        // on the computation scheduler, but the sort runs on the main thread alongside the other
        // list edits.
        return Observable.interval(2, TimeUnit.SECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Long t) -> {
                    Collections.sort(list, AuctionBo.FINISHED_LAST);
                    mAuctionAdapter.notifyDataSetChanged();
                });
    }

    @Override
    protected String getStatPageName() {
        // Reports the names of separate Rebate and Guess classes, so statistics count the two list
        // modes as separate pages.
        return auctionTypeSpecMap.get(auctionType).statPageName;
    }

    @Override
    protected boolean needStat() {
        return true;
    }
}
