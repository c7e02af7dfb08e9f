/*
 * Shows a home screen: a banner carousel and four shortcut tabs sit in a list header above a paged
 * list of recommended people, loaded for the chosen city or district. initData picks the city from
 * MapHelper, and the fields cityId, cityName and districtId then drive every list request.
 * Pull-to-refresh, picking an area in the drop-down and a city change from a location event all
 * clear the list, reset page to 1 and call loadSupervisions again. Area lists and resolved
 * locations arrive on the main thread through EventBus, and each subscriber filters them by city
 * id or by the tag "HomeFrag".
 */
package com.landario.laobanmeng.user.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.CommonTabLayout;
import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.designer.DesignerInfoActivity;
import com.landario.laobanmeng.user.entity.AreaEntity;
import com.landario.laobanmeng.user.entity.BannerItemResponseEntity;
import com.landario.laobanmeng.user.entity.BannerListResEntity;
import com.landario.laobanmeng.user.entity.DescResEntity;
import com.landario.laobanmeng.user.entity.MapLocationEntity;
import com.landario.laobanmeng.user.entity.SupervisionItemResponseEntity;
import com.landario.laobanmeng.user.entity.SupervisionListResEntity;
import com.landario.laobanmeng.user.entity.TabEntity;
import com.landario.laobanmeng.user.enums.Status;
import com.landario.laobanmeng.user.event.BaseInfoEvent;
import com.landario.laobanmeng.user.event.LocationEvent;
import com.landario.laobanmeng.user.address.AddressLoaderCallbacks;
import com.landario.laobanmeng.user.login.LoginActivity;
import com.landario.laobanmeng.user.manager.BaseInfoCache;
import com.landario.laobanmeng.user.manager.MapHelper;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.market.GoodsDetailActivity;
import com.landario.laobanmeng.user.market.StoreActivity;
import com.landario.laobanmeng.user.net.ApiCallback;
import com.landario.laobanmeng.user.net.ApiServer;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseFragment;
import com.landario.laobanmeng.user.ui.WebActivity;
import com.landario.laobanmeng.user.ui.dialog.ConfirmCancelDialog;
import com.landario.laobanmeng.user.ui.view.CircleImageView;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.landario.laobanmeng.user.utils.DrawableUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFrag extends BaseFragment {
    @BindView(R.id.iv_home_head_history)
    ImageView iv_home_head_history;
    @BindView(R.id.iv_home_head_right)
    ImageView iv_home_head_right;
    @BindView(R.id.refresh_home)
    SwipeRefreshLayout refresh_home;
    @BindView(R.id.rv_home)
    RecyclerView rv_home;
    @BindView(R.id.tv_home_head_left)
    TextView tv_home_head_left;
    @BindView(R.id.tv_home_head_title)
    TextView tv_home_head_title;
    /**
     * Created in initViews and read by the scroll listener, so it must exist before the first
     * scroll event.
     */
    private LinearLayoutManager layoutManager;
    private SupervisionAdapter adapter;
    /**
     * Next page to request, starting at 1; loadSupervisions increments it only after a page within
     * total_page has been appended.
     */
    private int page = 1;
    /**
     * Rows per request; also handed to the adapter's openLoadMore so both sides agree on the page
     * size.
     */
    private int pageSize = 10;
    /**
     * Set to false once a response reports page beyond total_page, and back to true by a page
     * within it (after a refresh or an area change).
     */
    private boolean hasMore = true;
    private CommonTabLayout tabLayout;
    private ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabEntities;
    private ConvenientBanner banner;
    private List<BannerItemResponseEntity> bannerItems;
    private List<SupervisionItemResponseEntity> supervisionItems;
    /**
     * Defaults stay in use unless initData finds a current city with an id, or a location event
     * supplies one.
     */
    private String cityName = "广州";
    private String areaType = "2";
    private String cityId = "233";
    private String parentId = "20";
    /**
     * Empty, or equal to cityId, means the whole city: loadSupervisions then sends city_id instead
     * of district_id.
     */
    private String districtId = ""; // 所选区县
    private AreaEntity currentArea;
    /**
     * Rebuilt on each area load with a synthetic "all city" entry first, so index 0 always stands
     * for the whole city.
     */
    private List<AreaEntity> areaList = new ArrayList<>();
    private String servicePhone;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        private int lastVisiblePosition;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            rv_home.setEnabled(firstVisiblePosition == 0);
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    /**
     * Shared with onLocationAddressEvent, which calls it directly to reload after the city
     * changes.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (supervisionItems != null) {
                supervisionItems.clear();
            }
            // Hands the adapter the emptied list so the old rows disappear at once, before the new
            // first page arrives.
            adapter.setNewData(supervisionItems);
            adapter.notifyDataSetChanged();
            // Reset after clearing so the next response is treated as page 1 and appended to an
            // empty list.
            page = 1;
            loadSupervisions();
        }
    };

    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // Stops further requests once a response has shown that page ran past total_page.
            if (hasMore) {
                loadSupervisions();
            }
        }
    };

    /**
     * The position is looked up in the adapter's rows, which hold every page loaded so far.
     */
    private BaseQuickAdapter.OnRecyclerViewItemClickListener itemClickListener = new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            try {
                SupervisionItemResponseEntity entity = adapter.getData().get(position);
                if (entity != null) {
                    // The id is turned into a String because openSupervisionInfo passes it in the
                    // Bundle under "id".
                    String id = entity.getUser_id() + "";
                    openSupervisionInfo(id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed for the two @Subscribe methods below to receive area and location events.
        org.greenrobot.eventbus.EventBus.getDefault().register(this); // 注册事件订阅
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register in onViewCreated so events no longer reach views that have been
        // destroyed, and so a recreated view can register again without a duplicate-registration
        // error.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this); // 注销事件订阅
    }

    /**
     * Order matters. initData must set cityId and cityName before initViews starts the first list
     * load with them, and before setUpCityLabel shows the city name.
     */
    @Override
    public void initPresenter() {
        setContentLayout(R.layout.frag_home);
        // Prefetches the service phone with dial false, so a later tap on the dial tab can open
        // the dialog at once.
        loadServicePhone(false);
        initData();
        initViews();
        setUpCityLabel();
        // Loader id 1 is started with AddressLoaderCallbacks; initLoader reuses an existing loader
        // with that id instead of starting a new one.
        getLoaderManager().initLoader(1, null, new AddressLoaderCallbacks(getContext()));
    }

    /**
     * Picks the area in this order: the stored current city, then the located city, then the
     * default city. Only the first branch, a current city with an id, copies id, name, type and
     * parent into the fields; every other branch sets currentArea alone and leaves the field
     * defaults in place. Any exception from MapHelper is caught, leaving those defaults.
     */
    private void initData() {
        try {
            currentArea = MapHelper.getInstance().getCurrentCity();
            if (currentArea != null) {
                if (currentArea.getId() != null) {
                    cityId = currentArea.getId();
                    cityName = currentArea.getArea_name();
                    areaType = currentArea.getArea_type();
                    parentId = currentArea.getParent_id();
                } else {
                    currentArea = MapHelper.getInstance().getDefaultCity();
                }
            } else {
                MapLocationEntity locationEntity = MapHelper.getInstance().getLocationCity();
                if (locationEntity != null) {
                    // A location already resolved to an area is used as is; otherwise, if there is
                    // an address string, the default city is used for now.
                    if (locationEntity.getInnerLocation() != null) {
                        currentArea = locationEntity.getInnerLocation();
                    } else {
                        if (!TextUtils.isEmpty(locationEntity.getAddStr())) {
                            currentArea = MapHelper.getInstance().getDefaultCity();
                            // Uploads the raw location with the tag "HomeFrag", the same tag
                            // onLocationAddressEvent filters on.
                            MapHelper.getInstance().uploadLocation("HomeFrag", locationEntity);
                        }
                    }
                } else {
                    currentArea = MapHelper.getInstance().getDefaultCity();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpCityLabel() {
        tv_home_head_left.setText(cityName);
        DrawableUtils.setTextDrawable(R.mipmap.icon_arrow_down_green, getContext(), tv_home_head_left); // 顶部栏区域图标下拉状态
        // The tag holds the drop-down's open state as a Boolean, starting false (closed);
        // toggleAreaPopup unboxes it, so it must be set before the label can be clicked.
        tv_home_head_left.setTag(false);
    }

    private void initViews() {
        bannerItems = new ArrayList<>();
        supervisionItems = new ArrayList<>();
        // Inflated with no parent so it can be added as an adapter header; the banner and tabs
        // then scroll with the list.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.include_home_head, null);
        banner = (ConvenientBanner) headerView.findViewById(R.id.cb_home_banner);
        tabLayout = (CommonTabLayout) headerView.findViewById(R.id.tab_home_head);
        setupTabs();
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        adapter = new SupervisionAdapter(R.layout.item_home_list, supervisionItems);
        adapter.addHeaderView(headerView);
        // Load-more is opened with the same pageSize sent as "rows" in each request.
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(loadMoreListener);
        adapter.setOnRecyclerViewItemClickListener(itemClickListener);
        rv_home.setAdapter(adapter);
        rv_home.setLayoutManager(layoutManager);
        rv_home.addOnScrollListener(scrollListener);
        // The first page is requested at the end of initViews, after the adapter and listeners are
        // in place to receive it.
        refresh_home.setOnRefreshListener(refreshListener);
        loadBanner(); // 加载Banner图
        page = 1; // 初始化页码，默认是从第一页开始加载
        loadSupervisions();
    }

    private void loadBanner() {
        // getUser() must return a user; an empty session id is sent as an empty string.
        String sessionid = UserManager.getInstance().getUser().getSessionid();
        sessionid = TextUtils.isEmpty(sessionid) ? "" : sessionid;
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionid", sessionid);
        RetrofitClient.getInstance().getRetrofit().create(ApiServer.class).getHomeBanner(ParamHelper.formatStringParams(params)).enqueue(new Callback<BannerListResEntity>() {
            @Override
            public void onResponse(Call<BannerListResEntity> call, Response<BannerListResEntity> response) {
                if (response != null) {
                    try {
                        BannerListResEntity entity = response.body();
                        Log.e("HomeFrag", "------->response = " + entity);
                        // Only status 1 replaces the banner rows; any other status, or a null body
                        // (caught as an exception), keeps the current banner.
                        if (entity.getStatus() == 1) {
                            if (bannerItems != null) {
                                bannerItems.clear();
                            }
                            bannerItems = entity.getRows();
                            // setupBanner must run after bannerItems is reassigned, because it
                            // passes that list to the carousel and the click handler indexes the
                            // same list.
                            setupBanner();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<BannerListResEntity> call, Throwable t) {
                Log.e("HomeFrag", "------->Message = " + t.getMessage());
            }
        });
    }

    /**
     * Shows the drop-down straight away when BaseInfoCache already holds areas for cityId.
     * Otherwise it asks the cache to load them with the tag "HomeFrag", and the popup is opened
     * later by onLocationEvent when a SUCCESS event arrives for that city and tag. Nothing happens
     * when cityId is empty.
     */
    private void loadAreas() {
        if (!TextUtils.isEmpty(cityId)) {
            List<AreaEntity> areaEntities = BaseInfoCache.getInstance().getAreas(cityId);
            if (areaEntities == null || areaEntities.isEmpty()) {
                BaseInfoCache.getInstance().loadAreas(cityId, "HomeFrag");
            } else {
                AreaEntity defaultEntity = new AreaEntity();
                // The "all city" entry takes cityId as its id, so choosing it sets districtId
                // equal to cityId and the next request falls back to city_id.
                defaultEntity.setId(cityId);
                defaultEntity.setArea_name(getString(R.string.common_all_city));
                areaList.clear();
                areaList.add(defaultEntity);
                areaList.addAll(areaEntities);
                showAreaPopup(areaList);
            }
        }
    }

    private AreaPopupWindow areaPopup;

    private void showAreaPopup(List<AreaEntity> areaList) {
        // A new popup is built on every open, so the listeners below are attached to that instance
        // only.
        areaPopup = new AreaPopupWindow(getActivity(), areaList);
        areaPopup.showAsDropDown(tv_home_head_left);
        areaPopup.setCityName(cityName);
        areaPopup.setOnAreaSelectedListener(new AreaPopupWindow.AreaSelectListener() {
            @Override
            public void onAreaSelected(AreaEntity areaEntity) {
                // The "all city" entry has cityId as its id, so the label shows the city name
                // rather than that entry's caption.
                if (areaEntity.getId().equals(cityId)) {
                    tv_home_head_left.setText(cityName);
                } else {
                    tv_home_head_left.setText(areaEntity.getArea_name());
                }
                toggleAreaPopup();
                // Stored before the reload so loadSupervisions filters by this area; picking "all
                // city" stores cityId, which means the whole city.
                districtId = areaEntity.getId();
                if (supervisionItems != null) {
                    supervisionItems.clear();
                }
                adapter.setNewData(supervisionItems);
                adapter.notifyDataSetChanged();
                page = 1;
                loadSupervisions();
            }
        });
        areaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Forcing the tag to true makes the toggle below take its closing branch, so the
                // arrow points down whatever state it was in.
                tv_home_head_left.setTag(true);
                toggleAreaPopup();
            }
        });
    }

    /**
     * Sends district_id for a specific district, else city_id. Example: cityId "233" and
     * districtId "" send city_id=233, while districtId "1001" sends district_id=1001. A response
     * with total_page "2" goes: page 1 is appended and page becomes 2; page 2 is appended and page
     * becomes 3; then page 3 > 2, so hasMore turns false and load-more is closed without adding
     * rows.
     */
    private void loadSupervisions() {
        String sessionid = UserManager.getInstance().getUser().getSessionid();
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionid", sessionid);
        if (!TextUtils.equals(districtId, cityId) && !TextUtils.isEmpty(districtId)) {
            params.put("district_id", districtId);
        } else {
            params.put("city_id", cityId);
        }
        params.put("page", page + "");
        params.put("rows", pageSize + "");
        RetrofitClient.getInstance().getRetrofit().create(ApiServer.class).getRecommendSupervisionList(ParamHelper.formatStringParams(params))
                .enqueue(new Callback<SupervisionListResEntity>() {
                    @Override
                    public void onResponse(Call<SupervisionListResEntity> call,
                                           Response<SupervisionListResEntity> response) {
                        try {
                            // Stopped first so the spinner ends even when the body is null or
                            // parsing fails in the steps below.
                            refresh_home.setRefreshing(false);
                            if (response != null) {
                                SupervisionListResEntity entity = response.body();
                                Log.e("HomeFrag", "------->response = " + entity);
                                if (entity.getStatus() == 1) {
                                    // The field now points at this page's rows alone; the adapter
                                    // appends them to the rows it already shows.
                                    supervisionItems = entity.getRows();
                                    String totalPage = entity.getTotal_page();
                                    // A null or non-numeric total_page throws
                                    // NumberFormatException, which the catch below logs, adding no
                                    // rows.
                                    if (page > Integer.parseInt(totalPage)) {
                                        hasMore = false;
                                        adapter.notifyDataChangedAfterLoadMore(false); // 不再加载更多
                                    } else {
                                        page++;
                                        hasMore = true;
                                        if (adapter != null) {
                                            adapter.notifyDataChangedAfterLoadMore(supervisionItems, true);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<SupervisionListResEntity> call, Throwable t) {
                        Log.e("HomeFrag", "------->Message = " + t.getMessage());
                        // On failure page and hasMore are left unchanged, so the next refresh or
                        // load-more retries the same page.
                        refresh_home.setRefreshing(false);
                    }
                });
    }

    /**
     * 首页工长推荐列表适配器
     */
    public class SupervisionAdapter extends BaseQuickAdapter<SupervisionItemResponseEntity> {

        public SupervisionAdapter(int layoutResId, List<SupervisionItemResponseEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SupervisionItemResponseEntity item) {
            try {
                if (item != null) {
                    helper.setText(R.id.tv_item_name, item.getUser_name()); // 工长姓名
                    helper.setText(R.id.tv_item_tips, MessageFormat.format(getString(R.string.already_join_project),
                            item.getJoin_project())); // 已加入的项目数
                    CircleImageView civ_item_portrait = helper.getView(R.id.iv_item_portrait);
                    MainApp.getInstance().displayImageWithResource(item.getUser_avatar(), civ_item_portrait,
                            R.mipmap.profile_img); // 工长头像
                    ImageView iv_item_cover = helper.getView(R.id.iv_item_cover);
                    List<SupervisionItemResponseEntity.CaseInfo> cases = item.getCases();
                    if (cases != null && cases.size() != 0) {
                        SupervisionItemResponseEntity.CaseInfo caseInfo = cases.get(0);
                        if (caseInfo != null) {
                            MainApp.getInstance().displayImageWithResource(caseInfo.getCover(), iv_item_cover,
                                    R.mipmap.bg_middle);
                        } else {
                            iv_item_cover.setImageResource(R.mipmap.bg_middle);
                        }
                    } else {
                        iv_item_cover.setImageResource(R.mipmap.bg_middle);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * setPages receives bannerItems, so a click position maps straight to an index in that same
     * list. The carousel loops, takes 1000 ms for each slide and turns every 4000 ms.
     */
    private void setupBanner() {
        banner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
            @Override
            public BannerHolder createHolder() {
                return new BannerHolder();
            }
        }, bannerItems).setPageIndicator(new int[]{R.mipmap.icon_home_indicator_unselected, R.mipmap.icon_home_indicator_selected})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        banner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() { // 设置轮播图点击监听器
            @Override
            public void onItemClick(int position) {
                Log.e("HomeFrag", "----------->position = " + position);
                try {
                    if (bannerItems != null && bannerItems.size() != 0) {
                        // Position counts only real banner pages, so it indexes bannerItems
                        // directly.
                        BannerItemResponseEntity entity = bannerItems.get(position);
                        if (entity != null) {
                            String action = entity.getItem_action(); // 动作ID
                            String itemDetail = entity.getItem_detail(); // 目标描述
                            String keyId = entity.getKey_id(); // 关键ID
                            String urlUrl = entity.getUrl_linlk(); // 请求地址
                            // A null action makes this switch throw, which the catch below logs;
                            // an unknown code does nothing.
                            switch (action) {
                                case "1": // 无动作
                                    break;
                                case "2": // 打开网页
                                    openWeb(urlUrl);
                                    break;
                                case "3": // 打开店铺
                                    openStore(keyId);
                                    break;
                                case "4": // 点击打开设计师信息
                                    openDesignerInfo(keyId);
                                    break;
                                case "5": // 点击打开工长信息
                                    openSupervisionInfo(keyId);
                                    break;
                                case "6": // 点击打开工程案例
                                    openCaseInfo(keyId);
                                    break;
                                case "7": // 点击打开商品详情
                                    openGoodsDetail(keyId);
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        banner.setCanLoop(true); // 设置循环轮播
        banner.setScrollDuration(1000); // 设置滑动速度
        banner.startTurning(4000L); // 设置自动轮播间隔时长
    }

    /**
     * The tab order fixes the positions handled in onTabSelect: 0 to 3 open repair,
     * find-decoration, cases and the dial flow.
     */
    private void setupTabs() {
        tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity(getContext(), R.string.home_tab_1, R.mipmap.icon_fix, R.mipmap.icon_fix));
        tabEntities.add(new TabEntity(getContext(), R.string.home_tab_2, R.mipmap.icon_find_decorate,
                R.mipmap.icon_find_decorate));
        tabEntities.add(new TabEntity(getContext(), R.string.home_tab_3, R.mipmap.icon_samply, R.mipmap.icon_samply));
        tabEntities.add(new TabEntity(getContext(), R.string.home_tab_4, R.mipmap.icon_dial, R.mipmap.icon_dial));
        tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0: // 加急维修
                        ActivityNavigator.startActivity(getActivity(), UrgentRepairActivity.class);
                        break;
                    case 1: // 找装修
                        ActivityNavigator.startActivity(getActivity(), FindDecorationActivity.class);
                        break;
                    case 2: // 案例展示
                        ActivityNavigator.startActivity(getActivity(), CaseShowActivity.class);
                        break;
                    case 3: // 拨打电话
                        // Without a loaded phone number it shows a loading dialog and fetches with
                        // dial true, and the callback opens the dial dialog once the number
                        // arrives.
                        if (!TextUtils.isEmpty(servicePhone)) {
                            showDialDialog();
                        } else {
                            showCancelableLoading(R.string.common_process_ing);
                            loadServicePhone(true);
                        }
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting calls the same handler, so tapping the current tab again still opens
                // its screen.
                onTabSelect(position);
            }
        });
        tabLayout.setTabData(tabEntities);
    }

    private void showDialDialog() {
        ConfirmCancelDialog dialog = new ConfirmCancelDialog(getActivity());
        dialog.setCancelBackground(R.drawable.corner_button_red);
        dialog.setConfirmBackground(R.drawable.corner_button_green);
        dialog.setCancelTextColor(getResources().getColor(R.color.white));
        dialog.setTitle(getString(R.string.home_dial_dialog_content));
        dialog.setConfirmTextColor(getResources().getColor(R.color.white));
        dialog.setTitleVisibility(View.VISIBLE);
        dialog.setContent(servicePhone);
        dialog.setListener(new ConfirmCancelDialog.Listener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                // ACTION_DIAL opens the dialer with the number filled in, and the user must still
                // place the call, so no call permission is needed.
                Uri uri = Uri.parse("tel:" + servicePhone);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * The Boolean tag set in setUpCityLabel records whether the drop-down is open. true means
     * open: the arrow turns down and the tag becomes false. false means closed: the arrow turns
     * up, the tag becomes true and loadAreas fetches or shows the areas. A null tag would throw on
     * unboxing.
     */
    private void toggleAreaPopup() {
        if ((boolean) tv_home_head_left.getTag()) {
            DrawableUtils.setTextDrawable(R.mipmap.icon_arrow_down_green, getContext(), tv_home_head_left); // 顶部栏区域图标下拉状态
            tv_home_head_left.setTag(false);
        } else {
            DrawableUtils.setTextDrawable(R.mipmap.icon_arrow_up_green_loc, getContext(), tv_home_head_left); // 顶部栏区域图标上拉状态
            tv_home_head_left.setTag(true);
            loadAreas(); // 加载区域信息
        }
    }

    /**
     * One ImageView per holder: createView makes it and UpdateUI fills it for each page, so
     * createView must run first.
     */
    class BannerHolder implements com.bigkoo.convenientbanner.holder.Holder<BannerItemResponseEntity> {
        private ImageView image;

        @Override
        public View createView(Context context) {
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return image;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerItemResponseEntity entity) {
            MainApp.getInstance().displayImageWithResource(entity.getConver(), image, R.mipmap.bg_middle);
        }
    }

    /**
     * The city label's click toggles the area drop-down rather than opening a separate city
     * screen.
     */
    @OnClick(value = {R.id.iv_home_head_right, R.id.iv_home_head_history, R.id.tv_home_head_left,})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_home_head_right: // 点击打开搜索页
                openSearch();
                break;
            case R.id.iv_home_head_history: // 点击打开订单列表
                openOrderHistory();
                break;
            case R.id.tv_home_head_left: // 点击打开城市列表
                toggleAreaPopup();
                break;
        }
    }

    private void openGoodsDetail(String goods_id) {
        Bundle bundle = new Bundle();
        // The Bundle key differs per target screen ("id", "userId", "shop_user_id", "url_link")
        // and must match what that screen reads.
        bundle.putString("id", goods_id);
        ActivityNavigator.startActivityWithBundle(getActivity(), GoodsDetailActivity.class, bundle);
    }

    private void openCaseInfo(String caseId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", caseId);
        ActivityNavigator.startActivityWithBundle(getActivity(), CaseInfoActivity.class, bundle);
    }

    private void openSupervisionInfo(String user_id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", user_id);
        ActivityNavigator.startActivityWithBundle(getActivity(), SupervisionInfoActivity.class, bundle);
    }

    private void openDesignerInfo(String designerId) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", designerId);
        ActivityNavigator.startActivityWithBundle(getActivity(), DesignerInfoActivity.class, bundle);
    }

    private void openStore(String storeId) {
        Bundle bundle = new Bundle();
        bundle.putString("shop_user_id", storeId);
        ActivityNavigator.startActivityWithBundle(getActivity(), StoreActivity.class, bundle);
    }

    /**
     * 打开H5网页
     *
     * @param url 网页地址
     */
    private void openWeb(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url_link", url);
        ActivityNavigator.startActivityWithBundle(getActivity(), WebActivity.class, bundle);
    }

    private void openOrderHistory() {
        // Order history needs a login; a user who is not logged in is sent to the login screen.
        if (MainApp.getInstance().isLoggedIn()) {
            ActivityNavigator.startActivity(getActivity(), OrderHistoryActivity.class);
        } else {
            ActivityNavigator.startActivity(getActivity(), LoginActivity.class);

        }
    }

    private void openSearch() {
        ActivityNavigator.startActivity(getActivity(), SearchActivity.class);
    }

    /**
     * The dial flag tells the callback whether a successful load should open the dial dialog
     * straight away: false for the prefetch in initPresenter, true after a tap on the dial tab.
     */
    private void loadServicePhone(final boolean dial) {
        Map<String, Object> params = new HashMap<>();
        String code = "link_phone";
        params.put("code", code);
        RetrofitClient.getInstance().getApiServer().getDescInfo(ParamHelper.formatObjectParams(params)).enqueue(new ApiCallback<DescResEntity>() {
            @Override
            public void handleResponse(Call<DescResEntity> call, Response<DescResEntity> response) {
                try {
                    DescResEntity entity = response.body();
                    if (entity.getStatus() == 1) {
                        // The success flag is set only for status 1, so applyDefaultError opens
                        // the dialog only when a number was actually stored.
                        success = true;
                        // The text comes wrapped in paragraph tags; for example "<p>12345</p>"
                        // becomes "12345".
                        servicePhone = entity.getContext().replace("<p>", "").replace("</p>", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void handleFailure(Call<DescResEntity> call, Throwable t) {

            }

            @Override
            public void applyDefaultError() {
                super.applyDefaultError();
                // isAdded keeps a reply that arrives after the fragment has left its activity from
                // touching the dialog or resources.
                if (isAdded()) {
                    dismissLoadingDialog();
                    if (success && dial) {
                        showDialDialog();
                    }
                }
            }
        });
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(BaseInfoEvent event) {
        if (TextUtils.equals(event.getId(), cityId)) {
            Status status = event.getStatus();
            if (status == Status.FAIL) {
                MainApp.getInstance().getUtils().showToast(event.getMessage());
                tv_home_head_left.setTag(true);
                toggleAreaPopup(); // 关闭区域列表
            } else if (status == Status.SUCCESS) {
                List<AreaEntity> areaEntities = BaseInfoCache.getInstance().getAreas(cityId);
                AreaEntity defaultEntity = new AreaEntity();
                defaultEntity.setId(cityId);
                defaultEntity.setArea_name(getString(R.string.common_all_city));
                areaList.clear();
                areaList.add(defaultEntity);
                areaList.addAll(areaEntities);
                if ("HomeFrag".equals(event.getTag())) {
                    showAreaPopup(areaList);
                }
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationAddressEvent(LocationEvent event) {
        if ("HomeFrag".equals(event.getTag()) && event.getStatus() == Status.SUCCESS) {
            AreaEntity entity = event.getResultLocation();
            if (entity != null) {
                // Worked out before cityId is overwritten below; comparing after the assignment
                // would always find them equal.
                boolean cityChanged = !TextUtils.equals(entity.getId(), cityId);
                if (!TextUtils.equals(entity.getArea_name(), cityName)) {
                    tv_home_head_left.setText(entity.getArea_name());
                }
                cityName = entity.getArea_name();
                cityId = entity.getId();
                areaType = entity.getArea_type();
                parentId = entity.getParent_id();
                if (cityChanged) {
                    // A district belongs to the old city, so it is cleared before the reload makes
                    // requests use the new city_id.
                    districtId = "";
                    refreshListener.onRefresh();
                }
            }
        }
    }
}
