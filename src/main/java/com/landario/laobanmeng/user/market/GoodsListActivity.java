/*
 * Shows the goods of one category in a two-column grid and pages through them from the server.
 * BaseActivity's setContentView binds the grid and then runs initHeader, initViews and initData,
 * so the adapter and scroll listener exist before the first request. The first load, the error
 * view's retry and scrolling to the grid's end all call loadGoods. The loading and hasMore flags
 * keep loadGoods to one request at a time and stop it after the last page. Each page that arrives
 * is appended to the goods list and the page counter advances, while a tapped cell opens
 * GoodsDetailActivity with that good's id.
 */
package com.landario.laobanmeng.user.market;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.adapter.GoodsAdapter;
import com.landario.laobanmeng.user.entity.BasePageResEntity;
import com.landario.laobanmeng.user.entity.ProductEntity;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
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
 * Goods of one subcategory (extra "id"), in a two-column grid loaded page by page: the next page is
 * requested when the grid is scrolled to its end. A good opens GoodsDetailActivity.
 */
public class GoodsListActivity extends BaseActivity {

    @BindView(R.id.rv_goods_list)
    RecyclerView rvGoodsList;

    private HeaderView headerView;
    private GoodsAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Handed to the adapter in initViews; each page that arrives is appended here before
     * notifyDataSetChanged, and its size bounds the positions a click may use.
     */
    private List<ProductEntity> goods = new ArrayList<>();
    private String categoryId;
    /**
     * The page to request next; it only advances after a page has arrived.
     */
    private int page = 1;
    /**
     * Turns false once the server reports the current page as the last; loadGoods then returns at
     * once, on scroll and on retry alike.
     */
    private boolean hasMore = true;
    /**
     * Set while a request is in flight so that repeated scroll events do not send the same page
     * twice; onFinish clears it whatever the outcome.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_market_goods_list);
    }

    @Override
    public void initHeader() {
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setTitleText(R.string.market_goods_list);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(headerView);
    }

    @Override
    public void initViews() {
        adapter = new GoodsAdapter(this);
        adapter.setData(goods);
        layoutManager = new GridLayoutManager(this, 2);
        rvGoodsList.setLayoutManager(layoutManager);
        rvGoodsList.setAdapter(adapter);
        adapter.setOnGoodsItemClickListener(new GoodsAdapter.OnGoodsItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rejects a position outside the list, such as -1, before goods is indexed.
                if (position >= 0 && position < goods.size()) {
                    openGoodsDetail(goods.get(position).getId());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Example: with 10 goods in the grid, itemCount - 1 is 9, so once cell 9 is visible during
        // a downward scroll the next page is asked for; an upward scroll or a dy of 0 asks for
        // nothing.
        rvGoodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The last cell in sight asks for the next page.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadGoods();
                }
            }
        });
    }

    @Override
    public void initData() {
        // intentExtras is filled in BaseActivity.onCreate, which runs before setContentView leads
        // here; without extras categoryId stays null.
        if (intentExtras != null) {
            categoryId = intentExtras.getString("id");
        }
        showState(true, false, false);
        loadGoods();
    }

    @Override
    public void onAction() {
        // The retry that BaseActivity wires to the error view lands here; since page only advances
        // after a success, a retry asks again for the page that failed.
        super.onAction();
        showState(true, false, false);
        loadGoods();
    }

    private void loadGoods() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        // Built from the current page, so after pages 1 and 2 have arrived this asks for page 3.
        Map<String, Object> params = ParamHelper.createPageParams(page);
        params.put("cate_id", categoryId);
        RetrofitClient.getInstance().getApiServer().getGoodsListByPage(ParamHelper.formatObjectParams(params))
                .enqueue(new ApiCallback<BasePageResEntity<ProductEntity>>() {

                    BasePageResEntity<ProductEntity> result;

                    @Override
                    public void handleResponse(Call<BasePageResEntity<ProductEntity>> call, Response<BasePageResEntity<ProductEntity>> response) {
                        // A null body makes getStatus throw; the exception is caught and this
                        // method does not set success.
                        try {
                            result = response.body();
                            Log.e("GoodsListActivity", "------->response = " + result);
                            // Only status 1 counts as success; the description is kept either way
                            // for the toast shown on failure.
                            if (result.getStatus() == 1) {
                                success = true;
                            }
                            errorMessage = result.getDesc();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void handleFailure(Call<BasePageResEntity<ProductEntity>> call, Throwable t) {
                        Log.e("GoodsListActivity", "------->Message = " + t.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Cleared before the isFinishing check, so the flag never stays set once a
                        // response or failure has been handled.
                        loading = false;
                        if (isFinishing()) {
                            return;
                        }
                        if (success) {
                            if (result.getRows() != null) {
                                goods.addAll(result.getRows());
                            }
                            // Paging stops at the last page the server reports.
                            hasMore = result.getCur_page() < result.getTotal_page();
                            // Example: cur_page 2 of total_page 3 leaves hasMore true and page
                            // becomes 3; at 3 of 3 hasMore turns false, so scrolling and retry
                            // send nothing more.
                            page++;
                            adapter.notifyDataSetChanged();
                            showState(false, true, false);
                        } else {
                            MainApp.getInstance().showToast(errorMessage);
                            // A failed first page shows the error view; a failed later page keeps
                            // the goods already shown.
                            if (goods.isEmpty()) {
                                showState(false, false, true);
                            }
                        }
                    }
                });
    }

    private void openGoodsDetail(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        ActivityNavigator.startActivityWithBundle(this, GoodsDetailActivity.class, bundle);
    }
}
