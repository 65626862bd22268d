/*
 * Generic list screen that loads items of type T from a subclass-given URI and shows them through
 * a subclass adapter in a pull-to-refresh list. onCreate binds views, installs the adapter and
 * empty view, then calls loadData; pull-to-refresh and the loading view's reload action call
 * loadData again. Each load sends a token-carrying request whose success replaces the adapter
 * contents, and the latest request is kept in mRequest so onDestroy can cancel it.
 */
package com.os.auction.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.os.auction.R;
import com.os.auction.enums.ResultCode;
import com.os.auction.utils.RequestManager;
import com.os.auction.utils.RequestParams;
import com.os.auction.utils.Toasts;
import com.os.auction.viewholder.base.ViewHolderAdapter;
import com.os.auction.widget.LoadingView;
import com.os.auction.widget.TitleView;
import com.google.common.base.Preconditions;

import java.util.List;

/**
 * 列表视图Activity
 */
public abstract class CommonListViewActivity<T> extends BaseActivity {
    @Bind(R.id.comm_refreshListView)
    PullToRefreshListView mPullToRefreshListView;
    @Bind(R.id.comm_loading)
    LoadingView loadingView;
    @Bind(R.id.cash_line_title)
    protected TitleView titleView;
    protected ViewHolderAdapter<T> mCommonAdapter;
    protected Request mRequest;
    @Bind(R.id.comm_listView_empty)
    TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_listview);
        ButterKnife.bind(this);
        // createAdapter must return non-null; otherwise checkNotNull throws a NullPointerException
        // with this message and the screen stops being built.
        mCommonAdapter = Preconditions.checkNotNull(createAdapter(), "createAdapter 应该返回非空对象");
        ListView listView = mPullToRefreshListView.getRefreshableView();
        listView.setAdapter(mCommonAdapter);
        emptyView.setText("暂无记录");
        mPullToRefreshListView.setEmptyView(emptyView);
        listView.setDivider(null);
        setTitle();
        mPullToRefreshListView.setOnRefreshListener(refreshView -> loadData());
        loadingView.setReloadListener(v -> loadData());
        loadData();
    }

    private void loadData() {
        // Both abstract getters are read on every load, so a null from either throws before any
        // request is sent.
        Class<T> jsonParseClass = Preconditions.checkNotNull(getJsonParseClass(), "JSONParseClass == null");
        String requestMethod = Preconditions.checkNotNull(getRequestMethod(), "RequestMethod == null");
        requestData(jsonParseClass, requestMethod);
    }

    @Override
    protected void onDestroy() {
        // mRequest holds only the request from the most recent requestData call.
        if (mRequest != null) {
            mRequest.cancel();
        }
        // Unbinding before super nulls the bound view fields.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    protected void populate(List<T> list) {
        // Replaces rather than appends, so each refresh shows only the latest response's list.
        mCommonAdapter.clearAndAddAll(list);
        mCommonAdapter.notifyDataSetChanged();
    }

    private void requestData(Class<T> clazz, String URI) {
        mRequest = RequestManager.newRequest(URI, clazz,
                new RequestParams().addToken(),
                response -> {
                    // Both loading indicators end on any response; the list changes only when the
                    // code counts as success, otherwise old rows stay.
                    loadingView.onLoadingSuccess();
                    mPullToRefreshListView.onRefreshComplete();
                    if (ResultCode.isSuccess(response.getCode())) {
                        populate(response.getList());
                    }
                },
                volleyError -> {
                    // On a network error the loading view switches to its failure state and the
                    // current rows are kept.
                    loadingView.onLoadingFail();
                    Toasts.show(getContext(), "网络不畅，请重试");
                    mPullToRefreshListView.onRefreshComplete();
                });
    }

    protected abstract ViewHolderAdapter<T> createAdapter();

    protected abstract Class<T> getJsonParseClass();

    protected abstract String getRequestMethod();

    protected abstract void setTitle();
}
