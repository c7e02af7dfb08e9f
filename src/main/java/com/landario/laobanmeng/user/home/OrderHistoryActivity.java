/*
 * Shows the user's past orders as a paged list that grows as the user scrolls. The page field
 * holds the next page to ask for. loadOrders reads page, sends it with the session and user ids,
 * and the answer moves page forward only on success. A page-1 answer replaces the whole list, and
 * a later page is appended through the adapter. The three showState flags follow one pattern: the
 * first is set before a fresh load, the second after a successful answer, and the third when the
 * first page fails with nothing shown. onAction retries from page 1.
 */
package com.landario.laobanmeng.user.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.HistoryOrderItemResEntity;
import com.landario.laobanmeng.user.entity.HistoryOrderListResEntity;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Paged list of the user's past decoration orders (order_getRecordList). Pull to refresh reloads
 * from page 1, reaching the end loads the next page, and a row opens OrderHistoryInfoActivity with
 * the order id. Needs a logged-in user; HomeFrag checks that before opening it.
 */
public class OrderHistoryActivity extends BaseActivity {
    @BindView(R.id.rv_history_project)
    RecyclerView rvHistoryProject;
    @BindView(R.id.refresh_history_project)
    SwipeRefreshLayout refreshHistoryProject;

    /**
     * Built in initHeader. Its actions go to ActivityHeaderListener.
     */
    private HeaderView headerView;
    private HistoryAdapter adapter;
    /**
     * The rows the adapter shows. Row clicks read the order id from this list by position.
     */
    private List<HistoryOrderItemResEntity> orders = new ArrayList<>();
    /** Next page to request, 1-based. */
    private int page = 1;
    /**
     * Rows per page, passed to openLoadMore.
     */
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_history);
    }

    @Override
    public void initHeader() {
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setTitleText(R.string.home_history_order);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(headerView);
    }

    @Override
    public void initData() {
        rvHistoryProject.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new HistoryAdapter(R.layout.item_order_history, orders);
        // ParamHelper.createPageParams asks for pageSize rows a page.
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadOrders();
            }
        });
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The detail screen gets the order id under the key "id".
                bundle.putString("id", orders.get(position).getId());
                ActivityNavigator.startActivityWithBundle(OrderHistoryActivity.this, OrderHistoryInfoActivity.class, bundle);
            }
        });
        rvHistoryProject.setAdapter(adapter);
        // Going back to page 1 makes the next answer replace the list instead of adding to it.
        refreshHistoryProject.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadOrders();
            }
        });
        // The first load starts as soon as the views are set up, showing the loading state.
        showState(true, false, false);
        loadOrders();
    }

    @Override
    public void onAction() {
        super.onAction();
        showState(true, false, false);
        page = 1;
        loadOrders();
    }

    private void loadOrders() {
        // Captured so the answer is handled as the page it asked for, even if page changes while
        // the request is out.
        final int requestPage = page;
        Map<String, Object> params = ParamHelper.createPageParams(requestPage);
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        params.put("self_user_id", UserManager.getInstance().getUser().getUser_id());
        RetrofitClient.getInstance().getApiServer().getOrderHistory(ParamHelper.formatObjectParams(params)).enqueue(new ApiCallback<HistoryOrderListResEntity>() {
            // Keeps the body from handleResponse for applyDefaultError, which reads its rows and
            // total_page.
            private HistoryOrderListResEntity result;

            @Override
            public void handleResponse(Call<HistoryOrderListResEntity> call, Response<HistoryOrderListResEntity> response) {
                result = response.body();
                // Only status 1 counts as success. Any other body with content keeps its desc as
                // the error message.
                if (result != null && result.getStatus() == 1) {
                    success = true;
                } else if (result != null) {
                    errorMessage = result.getDesc();
                }
            }

            @Override
            public void handleFailure(Call<HistoryOrderListResEntity> call, Throwable t) {

            }

            @Override
            public void applyDefaultError() {
                super.applyDefaultError();
                // Stops here if the activity is finishing, so a late answer does not touch its
                // views.
                if (isFinishing()) {
                    return;
                }
                // The refresh spinner is stopped on both success and failure.
                refreshHistoryProject.setRefreshing(false);
                if (success) {
                    showState(false, true, false);
                    // A successful answer without rows is treated as an empty page.
                    List<HistoryOrderItemResEntity> rows = result.getRows() == null
                            ? new ArrayList<HistoryOrderItemResEntity>() : result.getRows();
                    // With total_page 3, requesting page 1 gives hasMore true and page becomes 2.
                    // Requesting page 3 gives false and page becomes 4, so load-more stops.
                    boolean hasMore = requestPage < result.getTotal_page();
                    page = requestPage + 1;
                    // Page 1 replaces the list, whether it came from the first load, a refresh or
                    // a retry.
                    if (requestPage == 1) {
                        orders.clear();
                        orders.addAll(rows);
                        adapter.setNewData(orders);
                        adapter.notifyDataChangedAfterLoadMore(hasMore);
                    } else {
                        // Later pages are added by the adapter itself, together with whether more
                        // pages remain.
                        adapter.notifyDataChangedAfterLoadMore(rows, hasMore);
                    }
                } else {
                    MainApp.getInstance().showToast(errorMessage);
                    // The error screen appears only when the first page fails and nothing is
                    // shown. Otherwise the rows on screen stay as they are, beneath the toast.
                    if (requestPage == 1 && orders.isEmpty()) {
                        showState(false, false, true);
                    } else {
                        // Ends the failed load-more; a pull to refresh starts paging again.
                        adapter.notifyDataChangedAfterLoadMore(false);
                    }
                }
            }
        });
    }

    private class HistoryAdapter extends BaseQuickAdapter<HistoryOrderItemResEntity> {

        public HistoryAdapter(int layoutResId, List<HistoryOrderItemResEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HistoryOrderItemResEntity item) {
            // Each field is put into a string resource format. The budget is the budget prefix
            // joined to min_and_max.
            helper.setText(R.id.tv_item_no, String.format(getString(R.string.work_repair_prepare_info_no), item.getOrder_no()));
            helper.setText(R.id.tv_item_address, item.getAddress_detail());
            helper.setText(R.id.tv_item_area, String.format(getString(R.string.order_area_format), item.getArea_size()));
            helper.setText(R.id.tv_item_style, String.format(getString(R.string.order_style_format), item.getStyle_name()));
            helper.setText(R.id.tv_item_type, String.format(getString(R.string.order_type_format), item.getCate_name()));
            helper.setText(R.id.tv_item_budget, getString(R.string.order_budget_pre) + item.getMin_and_max());
        }
    }
}
