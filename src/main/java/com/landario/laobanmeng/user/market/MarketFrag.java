/*
 * Runs the market tab: a vertical list of recommended goods under a header that holds an
 * auto-turning banner and a horizontal category strip, plus a search entry and a cart icon with a
 * count badge. Setup builds every view and adapter first, then fires separate async requests for
 * banners, categories and the first goods page and, for a logged-in user, asks CartManager to load
 * the cart. Categories are read from a Paper cache before the server reply and written back after
 * it. Paging state (page, hasMore) is shared by loadGoods, the load-more listener and
 * pull-to-refresh. Taps on banners, categories and goods open other screens through
 * ActivityNavigator with ids in a Bundle.
 */
package com.landario.laobanmeng.user.market;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.designer.DesignerInfoActivity;
import com.landario.laobanmeng.user.entity.BannerItemResponseEntity;
import com.landario.laobanmeng.user.entity.BannerListResEntity;
import com.landario.laobanmeng.user.entity.GoodCategoryResEntity;
import com.landario.laobanmeng.user.entity.ProductEntity;
import com.landario.laobanmeng.user.entity.SearchGoodsListResEntity;
import com.landario.laobanmeng.user.event.CartEvent;
import com.landario.laobanmeng.user.home.CaseInfoActivity;
import com.landario.laobanmeng.user.home.SupervisionInfoActivity;
import com.landario.laobanmeng.user.manager.CartManager;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiServer;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseFragment;
import com.landario.laobanmeng.user.ui.WebActivity;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.landario.laobanmeng.user.utils.DataFormatUtil;

import io.paperdb.Paper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MarketFrag extends BaseFragment {

    /**
     * Injected by ButterKnife from the content layout; these views are null until binding has run.
     */
    @BindView(R.id.iv_market_cart)
    ImageView ivMarketCart;
    @BindView(R.id.tv_cart_num)
    TextView tvCartNum;
    @BindView(R.id.ll_market_search)
    LinearLayout llMarketSearch;
    @BindView(R.id.srl_market_refresh)
    SwipeRefreshLayout srlMarketRefresh;
    @BindView(R.id.rv_market)
    RecyclerView rvMarket;
    @BindView(R.id.fl_market_head)
    FrameLayout flMarketHead;

    /**
     * Inflated in setUpViews and added as the goods adapter's header, so the banner and category
     * strip scroll together with the goods.
     */
    private View headView;
    private ConvenientBanner bannerView;
    /**
     * The last category reply with status 1, or the cached copy read from Paper at setup; null
     * when neither exists.
     */
    private GoodCategoryResEntity categoryEntity;
    private RecyclerView categoryRecycler;
    private CategoryAdapter categoryAdapter;
    private RecommendGoodAdapter goodAdapter;
    /**
     * Replaced by each banner reply's rows; the banner click listener reads this field at click
     * time, so it always looks up the newest list.
     */
    private List<BannerItemResponseEntity> bannerItems;
    /**
     * Shared with categoryAdapter and read by categoryClickListener, so both must hold the same
     * list; loadCategories swaps it in both places together.
     */
    private List<GoodCategoryResEntity.GoodCategory> categories;
    private List<ProductEntity> goods;
    /**
     * Next page to request. It goes up by one after each reply whose page is within total_page.
     * With total_page "3": pages 1, 2 and 3 each add rows and leave page at 4; the request for
     * page 4 gets 4 > 3, so hasMore turns false and load-more closes.
     */
    private int page = 1;
    /**
     * Rows per request, and also the page size given to the adapter's load-more.
     */
    private int pageSize = 10;
    private boolean hasMore = true;
    /**
     * Kept as a field because scrollListener queries it for visible positions.
     */
    private LinearLayoutManager layoutManager;

    /**
     * setContentLayout comes first because initData uses rvMarket and srlMarketRefresh.
     * Registering before initData means a CartEvent posted for the loadCart call inside initData
     * can already reach onCartEvent.
     */
    @Override
    public void initPresenter() {
        setContentLayout(R.layout.frag_market);
        // BaseFragment unregisters when the view goes, and this runs again for a new view.
        EventBus.getDefault().register(this);
        initData();
    }

    /**
     * The badge on the cart icon shows how many goods the cart holds, after every cart answer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartEvent(CartEvent event) {
        // The badge counts cart entries (the list size), not the quantities inside them; a count
        // of 0 hides it.
        int count = CartManager.getInstance().getCarts().size();
        tvCartNum.setText(String.valueOf(count));
        tvCartNum.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * setUpViews must run first: the three loaders' callbacks use categoryAdapter, goodAdapter and
     * bannerView, which it creates.
     */
    private void initData() {
        setUpViews();
        loadBanners();
        loadCategories();
        if (goods != null) {
            goods.clear();
        }
        // The goods list is rebuilt empty in setUpViews, so the clear only matters if
        // this runs again.
        goodAdapter.setNewData(goods);
        goodAdapter.notifyDataSetChanged();
        // page is reset before loadGoods so the first request always asks for page 1.
        page = 1;
        loadGoods();
        // Without a login no cart load is started, so the badge keeps whatever the layout gives
        // it.
        if (MainApp.getInstance().isLoggedIn()) {
            CartManager.getInstance().loadCart(UserManager.getInstance().getUser().getUser_id());
        }
    }

    private void setUpViews() {
        // Reads the category reply cached by loadCategories; null is returned when nothing has
        // been written under this key yet.
        categoryEntity = Paper.book().read("paper_key_good_category", null);
        if (categoryEntity != null) {
            categories = categoryEntity.getRows();
        } else {
            categories = new ArrayList<>();
        }
        bannerItems = new ArrayList<>();
        goods = new ArrayList<>();
        // Inflated without a parent because the adapter attaches it as a header view.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.include_market_head, null);
        bannerView = (ConvenientBanner) headView.findViewById(R.id.cb_market_banner);
        categoryRecycler = (RecyclerView) headView.findViewById(R.id.rv_market_child);
        // The strip stays GONE when there is no cache, until a server reply fills it.
        if (categories.size() != 0) {
            categoryRecycler.setVisibility(View.VISIBLE);
        } else {
            categoryRecycler.setVisibility(View.GONE);
        }
        // The adapter is given the categories list itself, so the click listener's
        // categories.get(position) matches what is shown.
        categoryAdapter = new CategoryAdapter(R.layout.item_market_category_list, categories);
        categoryRecycler.setAdapter(categoryAdapter);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        categoryAdapter.setOnRecyclerViewItemClickListener(categoryClickListener);
        goodAdapter = new RecommendGoodAdapter(R.layout.item_market_recommend_good, goods);
        goodAdapter.addHeaderView(headView);
        rvMarket.setAdapter(goodAdapter);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvMarket.setLayoutManager(layoutManager);
        rvMarket.addOnScrollListener(scrollListener);
        // Load-more is opened with pageSize; loadMoreListener then decides whether to request
        // another page.
        goodAdapter.openLoadMore(pageSize, true);
        goodAdapter.setOnLoadMoreListener(loadMoreListener);
        goodAdapter.setOnRecyclerViewItemClickListener(goodClickListener);
        srlMarketRefresh.setOnRefreshListener(refreshListener);
    }

    private void loadBanners() {
        // TextUtils.isEmpty is true for null as well, so both null and empty become "" before
        // going into the params.
        String sessionid = UserManager.getInstance().getUser().getSessionid();
        if (TextUtils.isEmpty(sessionid)) {
            sessionid = "";
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionid", sessionid);
        Retrofit retrofit = RetrofitClient.getInstance().getRetrofit();
        Call<BannerListResEntity> call = retrofit.create(ApiServer.class)
                .getMarketBanner(ParamHelper.formatStringParams(params));
        call.enqueue(new Callback<BannerListResEntity>() {
            @Override
            public void onResponse(Call<BannerListResEntity> call, Response<BannerListResEntity> response) {
                // A null body makes entity.getStatus throw; the catch below swallows it and the
                // banner keeps its old pages.
                if (response != null) {
                    try {
                        BannerListResEntity entity = response.body();
                        Log.e("MarketFrag", "------->response = " + entity);
                        // Only status 1 counts as success; any other status leaves the old banner
                        // in place.
                        if (entity.getStatus() == 1) {
                            if (bannerItems != null) {
                                bannerItems.clear();
                            }
                            bannerItems = entity.getRows();
                            // setupBanner is called after every successful reply, re-setting the
                            // pages from the new list and restarting the turning.
                            setupBanner();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<BannerListResEntity> call, Throwable t) {
                Log.e("MarketFrag", "------->Message = " + t.getMessage());
            }
        });
    }

    @OnClick({R.id.ll_market_search, R.id.iv_market_cart})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_market_search:
                openSearch();
                break;
            case R.id.iv_market_cart:
                openCart();
                break;
            default:
                break;
        }
    }

    private void openCart() {
        ActivityNavigator.startActivity(getActivity(), CartListActivity.class);
    }

    /**
     * Feeds bannerItems into the ConvenientBanner with one BannerImageHolder per page, a centred
     * page indicator and a click router. Pages loop, scroll over 1000 ms and turn every 4000 ms.
     */
    private void setupBanner() {
        bannerView.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {

            @Override
            public Object createHolder() {
                return new BannerImageHolder();
            }
        }, bannerItems).setPageIndicator(new int[]{R.mipmap.icon_home_indicator_unselected, R.mipmap.icon_home_indicator_selected})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        bannerView.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("MarketFrag", "----------->position = " + position);
                try {
                    // The empty check and the catch keep a click during an empty or swapped list
                    // from crashing.
                    if (bannerItems != null && bannerItems.size() != 0) {
                        BannerItemResponseEntity entity = bannerItems.get(position);
                        if (entity != null) {
                            String item_action = entity.getItem_action();
                            String item_detail = entity.getItem_detail();
                            String key_id = entity.getKey_id();
                            String url_link = entity.getUrl_linlk();
                            // Routes by item_action: "2" opens url_link in WebActivity, "3" to "7"
                            // pass key_id to the store, designer, supervision, case or
                            // goods-detail screen. "1" and any other value do nothing. A null
                            // item_action makes the String switch throw, which the catch swallows.
                            switch (item_action) {
                                case "1":
                                    break;
                                case "2":
                                    openWeb(url_link);
                                    break;
                                case "3":
                                    openStore(key_id);
                                    break;
                                case "4":
                                    openDesigner(key_id);
                                    break;
                                case "5":
                                    openSupervisionInfo(key_id);
                                    break;
                                case "6":
                                    openCaseInfo(key_id);
                                    break;
                                case "7":
                                    openGoodsDetail(key_id);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        bannerView.setCanLoop(true);
        bannerView.setScrollDuration(1000);
        bannerView.startTurning(4000L);
    }

    /**
     * Asks for the categories with pid 0; refresh does not call this, only initData does.
     */
    private void loadCategories() {
        Map<String, Object> params = new HashMap<>();
        params.put("pid", 0);
        Retrofit retrofit = RetrofitClient.getInstance().getRetrofit();
        Call<GoodCategoryResEntity> call = retrofit.create(ApiServer.class)
                .getGoodCategoryList(ParamHelper.formatObjectParams(params));
        call.enqueue(new Callback<GoodCategoryResEntity>() {
            @Override
            public void onResponse(Call<GoodCategoryResEntity> call, Response<GoodCategoryResEntity> response) {
                try {
                    // The spinner is stopped before the body is read, so it stops even when the
                    // body is null or its status is not 1.
                    srlMarketRefresh.setRefreshing(false);
                    GoodCategoryResEntity entity = response.body();
                    Log.e("MarketFrag", "------->response = " + entity);
                    if (entity.getStatus() == 1) {
                        // Written to the cache first, so the next setUpViews can show these
                        // categories before any reply arrives.
                        Paper.book().write("paper_key_good_category", entity);
                        categoryEntity = entity;
                        categories = categoryEntity.getRows();
                        // setNewData hands the new rows list to the adapter, so categories and the
                        // adapter's data are again one list.
                        categoryAdapter.setNewData(categories);
                        categoryAdapter.notifyDataSetChanged();
                        // The strip is hidden when the reply has no rows, just as setUpViews does
                        // for an empty cache.
                        categoryRecycler.setVisibility(categories.size() != 0 ? View.VISIBLE : View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GoodCategoryResEntity> call, Throwable t) {
                Log.e("MarketFrag", "------->Message = " + t.getMessage());
                srlMarketRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * 获取推荐商品列表信息
     */
    private void loadGoods() {
        Log.e("MarketFrag", "------->page = " + page);
        HashMap<String, String> params = new HashMap<>();
        // page and rows go out as strings, e.g. page "2" and rows "10" for the second page.
        params.put("page", page + "");
        params.put("rows", pageSize + "");
        Retrofit retrofit = RetrofitClient.getInstance().getRetrofit();
        Call<SearchGoodsListResEntity> call = retrofit.create(ApiServer.class)
                .getRecommendGoodList(ParamHelper.formatStringParams(params));
        call.enqueue(new Callback<SearchGoodsListResEntity>() {
            @Override
            public void onResponse(Call<SearchGoodsListResEntity> call, Response<SearchGoodsListResEntity> response) {
                try {
                    srlMarketRefresh.setRefreshing(false);
                    if (response != null) {
                        SearchGoodsListResEntity entity = response.body();
                        Log.e("MarketFrag", "------->response = " + entity);
                        if (entity.getStatus() == 1) {
                            // goods holds only the rows of the latest page, while the adapter
                            // accumulates pages, so goodClickListener indexes into the adapter's
                            // data instead.
                            goods = entity.getRows();
                            String total_page = entity.getTotal_page();
                            // total_page comes as a string; if it is null or not a number,
                            // parseInt throws and the catch leaves page and hasMore unchanged.
                            if (page > Integer.parseInt(total_page)) {
                                // Once hasMore is false, loadMoreListener ignores further
                                // triggers until a refresh resets it.
                                hasMore = false;
                                // Closes the adapter's load-more without adding the rows of this
                                // reply.
                                goodAdapter.notifyDataChangedAfterLoadMore(false);
                            } else {
                                // page is raised before the rows are appended, so the next
                                // load-more asks for the following page.
                                page++;
                                if (goodAdapter != null) {
                                    goodAdapter.notifyDataChangedAfterLoadMore(goods, true);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SearchGoodsListResEntity> call, Throwable t) {
                Log.e("MarketFrag", "------->Message = " + t.getMessage());
                srlMarketRefresh.setRefreshing(false);
            }
        });
    }

    private void openSearch() {
        ActivityNavigator.startActivity(getActivity(), SearchGoodsActivity.class);
    }

    /**
     * Passes the tapped position and the whole category list, under the keys "position" and
     * "categorys", to CategoryClassifyActivity.
     */
    private void openCategory(int position, List<GoodCategoryResEntity.GoodCategory> categories) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        // The cast needs the list to be Serializable, which holds for the ArrayList created in
        // setUpViews.
        bundle.putSerializable("categorys", (Serializable) categories);
        ActivityNavigator.startActivityWithBundle(getActivity(), CategoryClassifyActivity.class, bundle);
    }

    /**
     * Makes one ImageView per banner page: createView builds it once, UpdateUI loads the entry's
     * image into it.
     */
    class BannerImageHolder implements com.bigkoo.convenientbanner.holder.Holder<BannerItemResponseEntity> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerItemResponseEntity data) {
            // Loads the entry's conver image, with bg_middle given as the fallback resource.
            MainApp.getInstance().displayImageWithResource(data.getConver(), imageView, R.mipmap.bg_middle);
        }
    }

    /**
     * Shows only each category's icon in the horizontal strip; a null row is left blank.
     */
    public static class CategoryAdapter extends BaseQuickAdapter<GoodCategoryResEntity.GoodCategory> {

        public CategoryAdapter(int layoutResId, List<GoodCategoryResEntity.GoodCategory> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodCategoryResEntity.GoodCategory item) {
            if (item != null) {
                try {
                    MainApp.getInstance().displayImage(item.getCate_icon(), (ImageView) helper.getView(R.id.iv_Category), R.mipmap.bg_middle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fills one goods row with name, code, sale price and struck-through original price, both
     * prices taken from the first spec.
     */
    public class RecommendGoodAdapter extends BaseQuickAdapter<ProductEntity> {

        public RecommendGoodAdapter(int layoutResId, List<ProductEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductEntity item) {
            try {
                helper.setText(R.id.tv_good_name, item.getName());
                helper.setText(R.id.tv_good_code, item.getCode());
                // Prices are parsed with new BigDecimal, so a non-numeric price or an empty specs
                // list throws; the catch skips the remaining fields for that row.
                helper.setText(R.id.tv_SalePrice, DataFormatUtil.formatYuanDecimal(new BigDecimal(item.getSpecs().get(0).getSale_price())));
                helper.setText(R.id.tv_OriginPrice, DataFormatUtil.formatYuanDecimal(new BigDecimal(item.getSpecs().get(0).getOrigin_price())));
                TextView tv = (TextView) helper.getView(R.id.tv_OriginPrice);
                // setFlags replaces the paint's flags with just the strike-through flag.
                tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                ImageView imageView = (ImageView) helper.getView(R.id.iv_market_recommend_good);
                MainApp.getInstance().displayImageWithResource(item.getCover(), imageView, R.mipmap.bg_middle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 大类点击事件
     */
    private BaseQuickAdapter.OnRecyclerViewItemClickListener categoryClickListener = new BaseQuickAdapter.OnRecyclerViewItemClickListener() {

        // Opens CategoryClassifyActivity for the tapped category; a position outside categories
        // throws and the catch drops the tap.
        @Override
        public void onItemClick(View view, int position) {
            Log.e("MarketFrag", "------->position = " + position);
            try {
                GoodCategoryResEntity.GoodCategory category = categories.get(position);
                if (category != null) {
                    // The whole list and the position are passed on, not the category's id.
                    openCategory(position, categories);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 推荐商品item点击事件
     */
    private BaseQuickAdapter.OnRecyclerViewItemClickListener goodClickListener = new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            try {
                // Reads from the adapter's data, which holds every loaded page, rather than from
                // goods.
                ProductEntity entity = goodAdapter.getData().get(position);
                if (entity != null) {
                    // The id is turned into a string because openGoodsDetail passes it as a String
                    // extra.
                    String id = entity.getId() + "";
                    openGoodsDetail(id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 加载更多监听事件
     */
    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // Each trigger calls loadGoods only while hasMore is true.
            if (hasMore) {
                loadGoods();
            }
        }
    };

    /**
     * RecyclerView滚动监听事件
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        private int lastVisiblePosition;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Position 0 is the header, so the RecyclerView is enabled only while the header is
            // the first visible item.
            int scrollY = layoutManager.findFirstVisibleItemPosition();
            rvMarket.setEnabled(scrollY == 0 ? true : false);
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    /**
     * SwipeRefreshLayout下拉刷新监听事件
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Empties the list and hands it to the adapter, so rows from earlier pages disappear
            // before page 1 is requested.
            if (goods != null) {
                goods.clear();
            }
            goodAdapter.setNewData(goods);
            goodAdapter.notifyDataSetChanged();
            // Both paging fields reset so loadGoods starts again from page 1 with load-more
            // allowed; banners and categories are not reloaded here.
            page = 1;
            hasMore = true;
            loadGoods();
        }
    };

    /**
     * The goods-detail screen gets its id under the key "id", as do the case and supervision
     * screens below.
     */
    private void openGoodsDetail(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        ActivityNavigator.startActivityWithBundle(getActivity(), GoodsDetailActivity.class, bundle);
    }

    private void openCaseInfo(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        ActivityNavigator.startActivityWithBundle(getActivity(), CaseInfoActivity.class, bundle);
    }

    private void openSupervisionInfo(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        ActivityNavigator.startActivityWithBundle(getActivity(), SupervisionInfoActivity.class, bundle);
    }

    /**
     * The designer screen takes the id under "userId", not "id".
     */
    private void openDesigner(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", id);
        ActivityNavigator.startActivityWithBundle(getActivity(), DesignerInfoActivity.class, bundle);
    }

    /**
     * The store screen takes the id under "shop_user_id".
     */
    private void openStore(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("shop_user_id", id);
        ActivityNavigator.startActivityWithBundle(getActivity(), StoreActivity.class, bundle);
    }

    /**
     * WebActivity gets the banner's link under the key "url_link".
     */
    private void openWeb(String url_link) {
        Bundle bundle = new Bundle();
        bundle.putString("url_link", url_link);
        ActivityNavigator.startActivityWithBundle(getActivity(), WebActivity.class, bundle);
    }
}
