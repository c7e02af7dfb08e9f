/*
 * Abstract activity showing a paged list with swipe-to-refresh and load-more. initData wires the
 * listeners, lets the subclass configure the list in setUpList, then starts a first refresh. Every
 * refresh or load-more goes through loadData, which gets a Retrofit call from the subclass via
 * requestList. A success step merges the returned rows into dataList and notifies the adapter. A
 * request counter lets only the newest request fill its result. The swipe layout is enabled only
 * while the list's first row is not scrolled above the top.
 */
package com.landario.laobanmeng.user.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.adapter.BaseXRecyclerAdapter;
import com.landario.laobanmeng.user.callback.ViewCallback;
import com.landario.laobanmeng.user.entity.BasePageResEntity;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.ui.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public abstract class BaseRefreshActivity<V> extends BaseEventActivity {
    /**
     * Next page to fetch on load-more. A successful refresh resets it to 1 and then increments it,
     * so it is 2 afterwards.
     */
    private int pageIndex = 1;
    protected BaseXRecyclerAdapter<V> adapter;
    private XRecyclerView.LoadingListener loadingListener;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    /**
     * Counts loadData calls. Each callback keeps the count it started with, so only the newest
     * request can fill its result.
     */
    private int requestCount;
    @BindView(R.id.sl_refresh)
    SwipeRefreshLayout refreshLayout;
    /**
     * A page with at least this many rows turns load-more on; a shorter page turns it off.
     */
    private int pageSize = 20;
    private List<V> dataList = new ArrayList<>();
    private RecyclerView.LayoutManager layoutManager;
    private ViewCallback loadingCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_refresh_page);
    }

    @Override
    public void initData() {
        // Listeners must exist first, since autoRefresh calls refreshListener directly.
        initListeners();
        autoRefresh();
    }

    /**
     * Called after the default layout manager and loading listener are attached, so a subclass can
     * call setAdapter or setLayoutManager here.
     */
    public abstract void setUpList();

    @BindView(R.id.rv_content)
    XRecyclerView mRecyclerView;

    public XRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * A null argument is stored but leaves the view's current manager unchanged; initRecyclerView
     * creates a default only while the field is null.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        if (layoutManager != null) {
            mRecyclerView.setLayoutManager(layoutManager);
        }
    }

    public BaseXRecyclerAdapter<V> getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseXRecyclerAdapter<V> adapter) {
        this.adapter = adapter;
        mRecyclerView.setAdapter(adapter);
    }

    public List<V> getDataList() {
        return dataList;
    }

    private int totalCount;

    private void initListeners() {
        loadingListener = new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData(true, 1);
            }

            @Override
            public void onLoadMore() {
                loadData(false, pageIndex);
            }
        };
        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BaseRefreshActivity.this.recordStartTime();
                loadData(true, 1);
            }
        };
        refreshLayout.setOnRefreshListener(refreshListener);
        initRecyclerView();
    }

    private void initRecyclerView() {
        if(layoutManager == null) {
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        }
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setLoadingListener(loadingListener);
        // Refresh comes from the surrounding SwipeRefreshLayout, so the recycler's own
        // pull-to-refresh stays off.
        mRecyclerView.setPullRefreshEnabled(false);

        setUpList();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The first child's top is 0 at the top of the list and negative once it moves
                // above, e.g. -30. That disables the swipe layout, so a downward drag mid-list
                // scrolls instead of refreshing. An empty list counts as being at the top. The
                // check runs only when the scroll state changes.
                int firstTop = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    firstTop = recyclerView.getChildAt(0).getTop();
                }
                BaseRefreshActivity.this.refreshLayout.setEnabled(firstTop >= 0);
            }
        });
    }

    /**
     * setRefreshing(true) shows the spinner without calling the listener, so the listener is
     * invoked directly to start the request.
     */
    public void autoRefresh() {
        refreshLayout.setRefreshing(true);
        refreshListener.onRefresh();
    }

    /**
     * Refreshes always ask for page 1; load-more asks for pageIndex.
     */
    private void loadData(final boolean refresh, final int page) {
        requestCount++;
        final int requestId = requestCount;
        Call<BasePageResEntity<V>> call = requestList(page);
        if (loadingCallback != null) {
            if (refresh) {
                loadingCallback.onShow();
            } else {
                loadingCallback.onLoading();
            }
        }
        //创建一个请求
        call.enqueue(new ApiCallback<BasePageResEntity<V>>() {
            // Per-request buffer: handleResponse fills it and applyDefaultError applies it, so
            // rows reach dataList in one place only.
            List<V> items = new ArrayList<>();
            boolean succeeded;

            @Override
            public void handleResponse(Call<BasePageResEntity<V>> c, Response<BasePageResEntity<V>> response) {
                try {
                    // Drops superseded responses. If a second refresh starts before the first
                    // returns, the first callback holds requestId 1 while requestCount is 2, so
                    // its items stay empty and succeeded stays false.
                    if (requestCount == requestId) {
                        BasePageResEntity<V> body = response.body();
                        if (body != null && body.getStatus() == 1) {
                            succeeded = true;
                            totalCount = body.getTotal();
                            List<V> vs = body.getRows();
                            if (items != null) {
                                items.addAll(vs);
                            }
                        } else {
                            MainApp.getInstance().showToast(body.getDesc());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void handleFailure(Call<BasePageResEntity<V>> call, Throwable t) {
                succeeded = false;
                MainApp.getInstance().showToast(R.string.common_net_error);
            }

            @Override
            public void applyDefaultError() {
                super.applyDefaultError();
                // Views are not touched once the activity is finishing.
                if (!BaseRefreshActivity.this.isFinishing()) {
                    if (refresh) {
                        dismissAfterMinDisplay();
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }

                    if (succeeded) {
                        // Subclasses receive the new rows before dataList is updated, so
                        // getDataList still shows the previous contents at that moment.
                        onDataLoaded(items);
                        if (refresh) {
                            dataList.clear();
                            pageIndex = 1;
                        }
                        // Example: a refresh returning 20 rows clears the list, sets pageIndex to
                        // 1 then 2, and enables load-more. A load-more for page 2 returning 7 rows
                        // appends them, makes pageIndex 3 and disables load-more.
                        pageIndex++;
                        dataList.addAll(items);
                        adapter.notifyDataSetChanged();
                        if (items.size() >= pageSize) {
                            mRecyclerView.setLoadingMoreEnabled(true);
                        } else {
                            mRecyclerView.setLoadingMoreEnabled(false);
                        }
                    }

                }
                if (loadingCallback != null) {
                    if (refresh) {
                        loadingCallback.onHide();
                    } else {
                        loadingCallback.onRetry();
                    }
                }
            }
        });
    }

    protected void onDataLoaded(List<V> items) {

    }

    public abstract Call<BasePageResEntity<V>> requestList(int pageIndex);

    @Override
    protected void onLoadFinished() {
        super.onLoadFinished();
        // Stops the spinner started by autoRefresh or a swipe.
        refreshLayout.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRecyclerView.setLayoutManager(null);
    }
}
