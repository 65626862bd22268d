/*
 * Order list screen: orders are fetched through OrderBo.getMyOrders and shown in a pull-to-refresh
 * ListView that has an empty view and a loading view. loadData runs on every onStart, on each
 * pull-to-refresh and on the loading view's reload action. Its success callback replaces the
 * adapter's contents, and both callbacks end the refresh animation and update the loading view.
 */
package com.os.auction.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.os.auction.R;
import com.os.auction.bo.OrderBo;
import com.os.auction.pojo.Order;
import com.os.auction.utils.Resources;
import com.os.auction.viewholder.OrderHolder;
import com.os.auction.viewholder.base.ViewHolderAdapter;
import com.os.auction.widget.LoadingView;

import java.util.Collections;
import java.util.List;

public class MyOrderActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        context.startActivity(intent);
    }

    @Bind(R.id.at_my_order_refresh)
    PullToRefreshListView mRefresh;
    @Bind(R.id.at_my_order_loading)
    LoadingView mLoading;
    @Bind(R.id.at_my_order_empty)
    View mEmptyView;

    /**
     * The adapter exists from construction with an empty list and builds one OrderHolder per row
     * from holder_order; showOrders fills it later.
     */
    private ViewHolderAdapter<Order> mOrderAdapter = new ViewHolderAdapter<Order>(
            Collections.emptyList(), R.layout.holder_order, OrderHolder::new);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        mRefresh.setEmptyView(mEmptyView);
        ListView refreshableView = mRefresh.getRefreshableView();
        refreshableView.setAdapter(mOrderAdapter);
        // A plain ColorDrawable has no intrinsic height, and ListView takes the divider height
        // from the drawable, so this override gives a gap of the _10 dimension in the background
        // color.
        refreshableView.setDivider(new ColorDrawable(Resources.color(R.color.bg_default)) {
            @Override
            public int getIntrinsicHeight() {
                return Resources.dimenInPx(R.dimen._10);
            }
        });
        refreshableView.setFooterDividersEnabled(false);

        mRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }
        });
        mLoading.setReloadListener(v -> loadData());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading in onStart rather than onCreate refreshes the list each time the screen becomes
        // visible again.
        loadData();
    }

    private void loadData() {
        Request r = OrderBo.getMyOrders(data -> {
            mLoading.onLoadingSuccess();
            mRefresh.onRefreshComplete();
            showOrders(data);
        }, data -> {
            mLoading.onLoadingFail();
            mRefresh.onRefreshComplete();
        });
        // Each call hands one more cancel to beforeOnDestroy, one for every request made.
        beforeOnDestroy(r::cancel);
    }

    private void showOrders(List<Order> orders) {
        mOrderAdapter.getDataList().clear();
        mOrderAdapter.getDataList().addAll(orders);
        mOrderAdapter.notifyDataSetChanged();
    }
}
