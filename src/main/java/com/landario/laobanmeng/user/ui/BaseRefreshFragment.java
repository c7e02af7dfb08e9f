/*
 * Abstract fragment showing a paged list with swipe-to-refresh and load-more. initPresenter sets
 * the layout and wires the list, then lazyLoad starts the first refresh. Loading goes through
 * loadData, which gets a call from the subclass via createPageCall and ignores responses from
 * superseded requests. On success it appends the rows to dataList, advances pageIndex, and turns
 * load-more on or off by comparing the page's row count with pageSize.
 */
package com.landario.laobanmeng.user.ui;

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

public abstract class BaseRefreshFragment<V> extends BaseFragment {
    /**
     * Starts at 0. A successful refresh sets it to 1 and then 2, and each successful load-more
     * adds one.
     */
    private int pageIndex;
    protected BaseXRecyclerAdapter<V> adapter;
    private XRecyclerView.LoadingListener loadingListener;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    private int requestCount;
    @BindView(R.id.sl_refresh)
    SwipeRefreshLayout refreshLayout;
    private int pageSize = 20;
    private List<V> dataList = new ArrayList<>();
    private RecyclerView.LayoutManager layoutManager;
    private ViewCallback loadingCallback;

    @Override
    public void initPresenter() {
        // The layout must be set before views are used in setUpList.
        setContentLayout(R.layout.view_refresh_page);
        setUpList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The first refresh waits for lazyLoad, which relies on setUpList having already created
     * refreshListener.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        autoRefresh();
    }

    @BindView(R.id.rv_content)
    XRecyclerView mRecyclerView;

    public XRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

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

    /**
     * Builds the listeners and the default layout manager, and only then calls the subclass's
     * initData, so a subclass can set its adapter or another layout manager there.
     */
    private void setUpList() {
        mRecyclerView.setPullRefreshEnabled(false);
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

        if(layoutManager == null) {
            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        }
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setLoadingListener(loadingListener);

        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BaseRefreshFragment.this.recordStartTime();
                loadData(true, 1);
            }
        };
        refreshLayout.setOnRefreshListener(refreshListener);

        initData();
    }

    public void autoRefresh() {
        refreshLayout.setRefreshing(true);
        refreshListener.onRefresh();
    }

    /**
     * The parameter shadows the pageIndex field, which is why the callback writes the field
     * through BaseRefreshFragment.this.
     */
    private void loadData(final boolean refresh, final int pageIndex) {
        requestCount++;
        final int requestId = requestCount;
        Call<BasePageResEntity<V>> call = createPageCall(pageIndex);
        if (loadingCallback != null) {
            if (refresh) {
                loadingCallback.onShow();
            } else {
                loadingCallback.onLoading();
            }
        }
        //创建一个请求
        call.enqueue(new ApiCallback<BasePageResEntity<V>>() {
            List<V> items = new ArrayList<>();
            boolean succeeded;

            @Override
            public void handleResponse(Call<BasePageResEntity<V>> c, Response<BasePageResEntity<V>> response) {
                try {
                    // Only the latest request fills items. An older one that returns late leaves
                    // succeeded false and changes nothing.
                    if (requestCount == requestId) {
                        BasePageResEntity<V> body = response.body();
                        if (body != null && body.getStatus() == 1) {
                            totalCount = body.getTotal();
                            succeeded = true;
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
                // When the fragment is no longer added to an activity, the list and views are left
                // untouched.
                if (isAdded()) {
                    if (refresh) {
                        ensureMinLoadingTime();
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                    if (succeeded) {
                        // onDataLoaded sees the new rows while dataList still holds the old ones.
                        onDataLoaded(items);
                        if (refresh) {
                            dataList.clear();
                            BaseRefreshFragment.this.pageIndex = 1;
                        }
                        // Example: after a refresh of 20 rows, pageIndex is 2 and load-more is on.
                        // Loading page 2 with 20 rows makes it 3, and a later page with 5 rows
                        // makes it 4 and turns load-more off.
                        BaseRefreshFragment.this.pageIndex = BaseRefreshFragment.this.pageIndex + 1;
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

    public abstract Call<BasePageResEntity<V>> createPageCall(int pageIndex);

    public abstract void initData();

    @Override
    protected void onLoadingDelayed() {
        super.onLoadingDelayed();
        // Stops the swipe spinner shown by autoRefresh or a user swipe.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view is detached here; the layoutManager field keeps its object, so if
        // setUpList runs again it reuses that manager rather than creating a default.
        mRecyclerView.setLayoutManager(null);
    }
}
