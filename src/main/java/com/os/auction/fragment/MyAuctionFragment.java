/*
 * Lists the user's own auction entries for one auction type, filtered to a set of statuses, in a
 * pull-to-refresh list with a loading view and an empty-list hint. newInstance stores the type and
 * statuses as string arguments, and onCreate parses them back into enums. onViewCreated sets up
 * the list and adapter and hooks pull-to-refresh and reload to the same dispatch method, then
 * starts the first load. Each load picks the request action and empty hint for the type from
 * typeTupleMap. The response callbacks update the refresh state, the loading view and the adapter
 * contents.
 */
package com.os.auction.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.os.auction.R;
import com.os.auction.enums.AuctionStatus;
import com.os.auction.enums.AuctionType;
import com.os.auction.enums.ResultCode;
import com.os.auction.pojo.UserAuction;
import com.os.auction.utils.RequestManager;
import com.os.auction.utils.RequestParams;
import com.os.auction.utils.Resources;
import com.os.auction.viewholder.MyAuctionHolder;
import com.os.auction.viewholder.base.ViewHolderAdapter;
import com.os.auction.widget.LoadingView;
import com.os.soft.rad.beans.OSResponse;
import com.google.common.collect.FluentIterable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的拍卖
 *
 */
public class MyAuctionFragment extends BaseFragment {
	@Bind(R.id.fragment_my_auction_refresh) PullToRefreshListView mRefresh;

	@Bind(R.id.fragment_my_auction_empty_tv) TextView mEmptyTv;

	@Bind(R.id.fragment_my_auction_loading_view) LoadingView mLoadingView;

	private ViewHolderAdapter<UserAuction> mAuctionAdapter = new ViewHolderAdapter<UserAuction>(Collections.emptyList(), R.layout.holder_auction, MyAuctionHolder::new);

	/**
	 * Set in onCreate from the arguments and used as the typeTupleMap key on every load.
	 */
	private AuctionType mType;

	/**
	 * Statuses an entry must have to be shown; showListData drops the rest.
	 */
	private List<AuctionStatus> mStates;

	// auction type -> (request action, empty-list hint)
	private static Map<AuctionType, Pair<String, String>> typeTupleMap = new HashMap<AuctionType, Pair<String, String>>();

	static {
		// Only these three types have entries, and dispatchLoadDataMethodAndProcess dereferences
		// the lookup result, so the fragment must be created with one of them.
		typeTupleMap.put(AuctionType.Rebate, Pair.create("myretbid", "目前您还没有参加竞拍"));
		typeTupleMap.put(AuctionType.Guess, Pair.create("myguess", "目前您还没有参加竞猜"));
		typeTupleMap.put(AuctionType.Treasure, Pair.create("mybid", "目前您还没有参加珍宝拍"));
	}

	/**
	 * The values are stored as strings keyed by the enum class names so they survive re-creation
	 * of the fragment. The type uses name() and the statuses use toString(), and onCreate parses
	 * both with valueOf, which accepts only constant names.
	 */
	public static MyAuctionFragment newInstance(@NonNull AuctionType type, @NonNull AuctionStatus[] states) {
		MyAuctionFragment f = new MyAuctionFragment();

		Bundle bundle = new Bundle();
		bundle.putString(AuctionType.class.getName(), type.name());
		List<String> ss = FluentIterable.from(states).transform(AuctionStatus::toString).toList();
		bundle.putStringArray(AuctionStatus.class.getName(), ss.toArray(new String[ss.size()]));

		f.setArguments(bundle);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();

		// Assumes the arguments exist, as they do only when the fragment was built by newInstance.
		mType = AuctionType.valueOf(bundle.getString(AuctionType.class.getName()));
		mStates = FluentIterable.from(bundle.getStringArray(AuctionStatus.class.getName())).transform(AuctionStatus::valueOf).toList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_my_auction, container, false);

		ButterKnife.bind(this, v);

		return v;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The hint text set in dispatchLoadDataMethodAndProcess shows in place of the list while
		// the adapter is empty.
		mRefresh.setEmptyView(mEmptyTv);
		ListView lv = mRefresh.getRefreshableView();

		lv.setAdapter(mAuctionAdapter);
		// ListView takes the divider height from the drawable's intrinsic height when the divider
		// is set, so this override makes the gaps R.dimen._10 tall without a separate
		// setDividerHeight call.
		lv.setDivider(new ColorDrawable(Resources.color(R.color.bg_default)) {
			@Override
			public int getIntrinsicHeight() {
				return Resources.dimenInPx(R.dimen._10);
			}
		});
		lv.setFooterDividersEnabled(false);

		// Pull-to-refresh, the loading view's reload action and the first load below all run the
		// same dispatch.
		mRefresh.setOnRefreshListener(refreshView -> dispatchLoadDataMethodAndProcess());

		mLoadingView.setReloadListener(v -> dispatchLoadDataMethodAndProcess());

		dispatchLoadDataMethodAndProcess();
	}

	/**
	 * Replaces the adapter contents instead of appending, so repeated refreshes do not duplicate
	 * rows. The filter keeps an entry only if its auction's status is in mStates. For example,
	 * with mStates holding one status S and a response with statuses S, T, S, two rows are shown.
	 */
	private void showListData(List<UserAuction> auctions) {
		mLoadingView.onLoadingSuccess();
		mRefresh.onRefreshComplete();

		mAuctionAdapter.getDataList().clear();
		mAuctionAdapter.getDataList().addAll(FluentIterable.from(auctions).filter(a -> mStates.contains(a.getAuction().getStatus())).toList());
		mAuctionAdapter.notifyDataSetChanged();
	}

	private void loadData(String action) {
		// The request carries only the user token, and the action string chooses what is fetched.
		// Both callbacks end the pull-to-refresh state so the indicator stops whatever the
		// outcome.
		Request<OSResponse<UserAuction>> request = RequestManager.newRequest(action, UserAuction.class, new RequestParams().addToken(), response -> {
			mRefresh.onRefreshComplete();

			if (ResultCode.isSuccess(response.getCode())) {
				mLoadingView.onLoadingSuccess();
				showListData(response.getList());
			} else {
				mLoadingView.onLoadingFail();
			}
		}, error -> {
			mRefresh.onRefreshComplete();
			mLoadingView.onLoadingFail();
		});
		// Each load registers its own request's cancel with the base class, so there is one
		// registration per refresh.
		beforeOnDestroyView(request::cancel);
	}

	private void dispatchLoadDataMethodAndProcess() {
		// The action and the hint both come from the same type entry, and the hint is reset on
		// every load.
		loadData(typeTupleMap.get(mType).first);
		mEmptyTv.setText(typeTupleMap.get(mType).second);
	}
}
