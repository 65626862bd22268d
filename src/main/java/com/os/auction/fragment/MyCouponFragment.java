/*
 * Lists the user's coupons of one use type in a pull-to-refresh list with a loading view and an
 * empty-text view. newInstance stores the use type's ordinal, and onCreate maps it back to the
 * enum constant. onViewCreated binds the views, sets up the list and adapter, and hooks
 * pull-to-refresh and reload to loadData before the first load. loadData asks CouponBo for the
 * user's coupons, filters them to the use type and replaces the adapter contents. On failure it
 * shows the failure state and a toast.
 */
package com.os.auction.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.os.auction.bo.CouponBo;
import com.os.auction.enums.CouponUseType;
import com.os.auction.pojo.UserCoupon;
import com.os.auction.utils.Resources;
import com.os.auction.utils.SmartScale;
import com.os.auction.utils.Toasts;
import com.os.auction.viewholder.MyCouponItemHolder;
import com.os.auction.viewholder.base.ViewHolderAdapter;
import com.os.auction.widget.LoadingView;

import java.util.Collections;

public class MyCouponFragment extends BaseFragment {


	@Bind(R.id.comm_refreshListView)
	PullToRefreshListView mPullToRefreshListView;

	@Bind(R.id.comm_loading)
	LoadingView loadingView;

	@Bind(R.id.comm_listView_empty)
	TextView emptyView;

	/**
	 * Stays null until onViewCreated creates it, so loadData and its callbacks may run only after
	 * that point.
	 */
	private ViewHolderAdapter<UserCoupon> mCouponAdapter = null;


	private CouponUseType couponType;


	public static MyCouponFragment newInstance(CouponUseType couponType) {
		Bundle bundle = new Bundle();
		// Stored by ordinal, so reordering CouponUseType's constants changes which type a saved
		// argument maps to. For example, a stored 1 always becomes values()[1].
		bundle.putInt(CouponUseType.class.getName(), couponType.ordinal());
		MyCouponFragment fragment = new MyCouponFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		int typeValue = bundle.getInt(CouponUseType.class.getName());
		this.couponType = CouponUseType.values()[typeValue];
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.common_fragment_list, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding happens here rather than in onCreateView, so the bound fields may be used only
		// from this point on.
		ButterKnife.bind(this, view);


		emptyView.setText("没有相关数据");
		mPullToRefreshListView.setEmptyView(emptyView);
		ListView lv = mPullToRefreshListView.getRefreshableView();
		lv.setHeaderDividersEnabled(true);
		lv.setFooterDividersEnabled(false);
		// The horizontal padding is 20 units scaled by SmartScale on each side, and there is no
		// vertical padding.
		lv.setPadding(SmartScale.len(20),0,SmartScale.len(20),0);

		mCouponAdapter = new ViewHolderAdapter<UserCoupon>(Collections.emptyList(),
				R.layout.holder_my_coupon_item, MyCouponItemHolder::new);
		lv.setAdapter(mCouponAdapter);
		// A plain ColorDrawable gives no usable intrinsic height, so the divider height is set
		// explicitly on the next line.
		lv.setDivider(new ColorDrawable(Resources.color(R.color.bg_default)));
		lv.setDividerHeight(SmartScale.len(20));

		mPullToRefreshListView.setOnRefreshListener(refreshView -> loadData());

		loadingView.setReloadListener((v) -> loadData());

		loadData();
	}

	private void loadData() {
		Request request = CouponBo.loadMyCoupon((coupons)->{
			loadingView.onLoadingSuccess();
			mPullToRefreshListView.onRefreshComplete();

			// Keeps only coupons matching couponType and replaces the previous rows, so a refresh
			// does not append duplicates.
			mCouponAdapter.clearAndAddAll(
					CouponBo.filterCouponByUseType(coupons,couponType));
			mCouponAdapter.notifyDataSetChanged();
		},(error)->{
			mPullToRefreshListView.onRefreshComplete();
			// On failure the loading view shows its failure state with its reload link, and the
			// error reason is shown.
			loadingView.onLoadingFail();
			Toasts.show(getActivity(), error.reason);
		});
		// Each load registers its own request's cancel with the base class, so there is one
		// registration per load.
		beforeOnDestroyView(request::cancel);
	}

}
