/*
 * Shows a paged list of supervisors for the user to pick one from, with an "all" tab that can be
 * filtered by district and a "recommended" tab. Switching tabs resets paging, bumps a request
 * counter and reloads from page 1. The adapter's load-more callback then fetches the next page of
 * whichever list was last requested, and any reply whose counter no longer matches is dropped. A
 * loader supplies the province tree for the header's area picker, and picking an area reloads the
 * current tab. A row's check button marks that supervisor, and the confirm button posts the chosen
 * user id on the EventBus and closes the screen.
 */
package com.landario.laobanmeng.user.user.designorder;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.address.AddressLoader;
import com.landario.laobanmeng.user.entity.AreaEntity;
import com.landario.laobanmeng.user.entity.CityEntity;
import com.landario.laobanmeng.user.entity.ProvinceEntity;
import com.landario.laobanmeng.user.entity.SupervisionItemResponseEntity;
import com.landario.laobanmeng.user.entity.SupervisionListResEntity;
import com.landario.laobanmeng.user.entity.UserPair;
import com.landario.laobanmeng.user.home.AreaPicker;
import com.landario.laobanmeng.user.home.SupervisionInfoActivity;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiServer;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.view.CircleImageView;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.landario.laobanmeng.user.utils.DisplayUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 监理列表-指定监理
 */

public class AssignSupervisionListActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<ArrayList<ProvinceEntity>> {
    @BindView(R.id.rvSupervisionList)
    RecyclerView rvSupervisionList;
    @BindView(R.id.btnAll)
    TextView btnAll;
    @BindView(R.id.btnRecommend)
    TextView btnRecommend;
    @BindView(R.id.imgLineAll)
    ImageView imgLineAll;
    @BindView(R.id.imgLineRecommend)
    ImageView imgLineRecommend;

    private LinearLayoutManager layoutManager;
    private SupervisionAdapter adapter;

    /**
     * Stays null until the address loader delivers. While it is null or empty, the header's right
     * button does nothing.
     */
    private ArrayList<ProvinceEntity> provinceList;
    /**
     * Null until the first successful response. Each response then replaces it with only that
     * page's rows, not the accumulated list.
     */
    private List<SupervisionItemResponseEntity> supervisionList; // 监理数据

    private HeaderView headerView;

    /**
     * One-based page to request next. Tab switches set it back to 1, and it advances by one after
     * each page that is within total_page.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Becomes false once a requested page is past total_page. After that, load-more requests are
     * ignored until a tab reloads.
     */
    private boolean hasMore = true;
    private int requestSeq = 0; // 列表重新加载时递增，旧请求的结果被忽略

    /**
     * Empty until an area is picked. Only the "all" request sends it, as district_id.
     */
    private String districtId = ""; // 区域id
    /**
     * Each load method writes this value itself, so load-more keeps fetching the same list that
     * was last requested.
     */
    private int listType = 1; // 标志列表类型 1-全部； 2-推荐；
    /**
     * Compared by object identity in convert. It is not cleared when tabs switch or lists reload.
     */
    private SupervisionItemResponseEntity selectedSupervisor; // 选中的监理

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_assign_supervision_list);
    }

    @Override
    public void initData() {
        // The adapter must exist before the first load, because the response callbacks call it
        // directly.
        setUpList();
        loadSupervisionList();
    }

    @Override
    public void initHeader() {
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setTitleText(R.string.home_find_decoration_assign_designer); // 选择监理
        headerView.getRightText().setText(getString(R.string.find_decoration_assign_designer_area));
        headerView.getRightImage().setImageResource(R.mipmap.icon_arrow_gray2);
        headerView.setHeaderActions(new HeaderView.HeaderActionListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // The picker opens only after the loader has delivered a non-empty province tree.
                if (provinceList == null || provinceList.isEmpty()) {
                    return;
                }
                showAddressPicker();
            }
        });
        setHeaderLayout(headerView);

        // 地址列表加载器
        getSupportLoaderManager().initLoader(1, null, this);

    }

    /**
     * 显示省市区选择
     */
    private void showAddressPicker() {
        AreaPicker picker = new AreaPicker(this, provinceList);

        // Converts 16dp to pixels and then to sp, so the picker's text matches 16dp at the current
        // density.
        int textSize = DisplayUtils.pxToSp(this, DisplayUtils.dpToPx(this, 16.0F));
        Log.i("AssignSupervisionListActivity", "showAddressPicker: textSize=" + textSize);
        picker.setTextSize(textSize);
        picker.setTextColor(getResources().getColor(R.color.txt_black), getResources().getColor(R.color.txt_gray));
        picker.setLineColor(getResources().getColor(R.color.bg_line));
        if (!picker.isShowing()) {
            picker.show();
        }
        // The listener is attached right after show, which is still before the user can pick
        // anything.
        picker.setOnAreaSelectedListener(new AreaPicker.OnAreaSelectedListener() {
            @Override
            public void onAreaSelected(ProvinceEntity province, CityEntity city, AreaEntity county) {
                // The chosen district is kept for all later "all" loads. The recommended request
                // never sends it, so on that tab a pick only triggers a reload.
                districtId = county.getId();
                Log.i("AssignSupervisionListActivity", "onAddressPicked: county = " + districtId + "-->" + county.getArea_name());
                // Reloads whichever tab is active, starting again from page 1.
                if (listType == 1) {
                    selectAllTab();
                } else {
                    selectRecommendTab();
                }
            }
        });
    }

    private void setUpList() {
        adapter = new SupervisionAdapter(R.layout.item_appoint_supervision_list, supervisionList);
        layoutManager = new LinearLayoutManager(this);
        rvSupervisionList.setLayoutManager(layoutManager);
        rvSupervisionList.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(itemClickListener);
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(loadMoreListener);
    }

    /**
     * 获取监理列表
     */
    private void loadSupervisionList() {
        // Records the list type, so onLoadMoreRequested fetches from this same list next time.
        listType = 1;
        HashMap<String, String> params = new HashMap<>();
        params.put("cate_id", "");
        params.put("district_id", districtId);
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        params.put("style_id", "");
        params.put("page", "" + pageNumber);
        params.put("rows", "" + pageSize);
        ApiServer server = RetrofitClient.getInstance().getRetrofit().create(ApiServer.class);
        Call<SupervisionListResEntity> call = server.getSupervisionList(ParamHelper.formatStringParams(params));
        // Captures the counter at send time. Example: a page request goes out with seq 0, then the
        // user taps Recommend and requestSeq becomes 1. When the old reply arrives, 0 != 1, so it
        // is ignored.
        final int seq = requestSeq;
        call.enqueue(new Callback<SupervisionListResEntity>() {
            @Override
            public void onResponse(Call<SupervisionListResEntity> call, Response<SupervisionListResEntity> response) {
                if (response != null && seq == requestSeq) {
                    try {
                        SupervisionListResEntity supervisionListResEntity = response.body();
                        Log.e("AssignSupervisionListActivity", "------->response = " + supervisionListResEntity);
                        if (supervisionListResEntity != null) {
                            supervisionList = supervisionListResEntity.getRows();
                            String totalPages = supervisionListResEntity.getTotal_page();
                            // Example with total_page "2": page 1 appends its rows and pageNumber
                            // becomes 2, then page 2 appends and it becomes 3. Requesting page 3
                            // finds 3 > 2, so hasMore turns false and that reply's rows are not
                            // added. A total_page that is not numeric throws inside the try, and
                            // the adapter is then not notified.
                            if (pageNumber > Integer.parseInt(totalPages)) {
                                hasMore = false;
                                adapter.notifyDataChangedAfterLoadMore(false);
                            } else {
                                pageNumber++;
                                if (adapter != null) {
                                    // supervisionList now holds only the rows of the latest page;
                                    // item clicks look positions up in the adapter's rows.
                                    adapter.notifyDataChangedAfterLoadMore(supervisionList, true);
                                }
                            }

                        } else {
                            // With a null body, pageNumber is not advanced, so the next load-more
                            // asks for the same page again.
                            adapter.notifyDataChangedAfterLoadMore(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<SupervisionListResEntity> call, Throwable t) {
                Log.e("AssignSupervisionListActivity", "------->Message = " + t.getMessage());
                // On failure, pageNumber also stays as it was. A stale request's failure leaves
                // the adapter alone, because a newer load owns it.
                if (seq == requestSeq) {
                    adapter.notifyDataChangedAfterLoadMore(true);
                }
            }
        });

    }

    /**
     * 获取推荐监理列表
     */
    private void loadRecommendSupervisionList() {
        // Unlike the "all" request, this one sends only the session, page and row count: no
        // district, category or style.
        listType = 2;
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        params.put("page", "" + pageNumber);
        params.put("rows", "" + pageSize);
        ApiServer server = RetrofitClient.getInstance().getRetrofit().create(ApiServer.class);
        Call<SupervisionListResEntity> call = server.getRecommendSupervisionList(ParamHelper.formatStringParams(params));
        final int seq = requestSeq;
        call.enqueue(new Callback<SupervisionListResEntity>() {
            @Override
            public void onResponse(Call<SupervisionListResEntity> call, Response<SupervisionListResEntity> response) {
                // Applies the same counter check, paging rule and adapter updates as the "all"
                // list.
                if (response != null && seq == requestSeq) {
                    try {
                        SupervisionListResEntity supervisionListResEntity = response.body();
                        Log.e("AssignSupervisionListActivity", "------->response = " + supervisionListResEntity);
                        if (supervisionListResEntity != null) {
                            supervisionList = supervisionListResEntity.getRows();
                            String totalPages = supervisionListResEntity.getTotal_page();
                            if (pageNumber > Integer.parseInt(totalPages)) {
                                hasMore = false;
                                adapter.notifyDataChangedAfterLoadMore(false);
                            } else {
                                pageNumber++;
                                if (adapter != null) {
                                    adapter.notifyDataChangedAfterLoadMore(supervisionList, true);
                                }
                            }

                        } else {
                            adapter.notifyDataChangedAfterLoadMore(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<SupervisionListResEntity> call, Throwable t) {
                Log.e("AssignSupervisionListActivity", "------->Message = " + t.getMessage());
                if (seq == requestSeq) {
                    adapter.notifyDataChangedAfterLoadMore(true);
                }
            }
        });

    }

    /**
     * 点击处理
     */
    @OnClick({R.id.btnSelect, R.id.btnAll, R.id.btnRecommend})
    public void onClick(View view) {
        switch (view.getId()) {// 确定
            case R.id.btnSelect:
                // Confirm does nothing until a row's check button has been pressed.
                if (null != selectedSupervisor) {
                    UserPair pair = new UserPair();
                    pair.setFirst("Assign_Supervision_Success");
                    pair.setSecond(selectedSupervisor.getUser_id());
                    // Any EventBus subscriber for UserPair receives this key together with the
                    // chosen supervisor's user id.
                    EventBus.getDefault().post(pair);
                    finish();
                }
                break;
            case R.id.btnAll:// 全部
                selectAllTab();
                break;
            case R.id.btnRecommend:// 推荐
                selectRecommendTab();
                break;
            default:
                break;
        }
    }


    // 增加底部时加载更多的监听
    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            Log.e("AssignSupervisionListActivity", "------->onLoadMoreRequested");
            // hasMore is set back to true whenever a tab (re)loads from page 1.
            if (hasMore) {
                // listType holds whichever list the last load method requested.
                if (listType == 1) {
                    loadSupervisionList();
                } else {
                    loadRecommendSupervisionList();
                }
            }
        }
    };
    // 增加列表点击事件的监听
    private BaseQuickAdapter.OnRecyclerViewItemClickListener itemClickListener = new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Log.e("AssignSupervisionListActivity", "------->position = " + position);
            try {
                // The position indexes the adapter's rows (every page loaded); an index out of
                // range is swallowed by the catch.
                if (supervisionList != null) {
                    // Reads the adapter's rows, so the position can reach rows from every loaded
                    // page. The supervisionList check only blocks clicks before the first
                    // response.
                    SupervisionItemResponseEntity item = adapter.getData().get(position);
                    if (item != null) {
                        String id = item.getUser_id();
                        openSupervisorDetail(id);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public Loader<ArrayList<ProvinceEntity>> onCreateLoader(int id, Bundle args) {
        return new AddressLoader(this);
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<ProvinceEntity>> loader, ArrayList<ProvinceEntity> data) {
        // Replaces the province tree. From now on the header's right button can open the picker if
        // the tree is non-empty.
        provinceList = data;
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<ProvinceEntity>> loader) {
        if (provinceList != null) {
            // Empties the list in place, after which the header's right button no longer opens the
            // picker.
            provinceList.clear();
        }
    }

    /**
     * 全部sup
     */
    private void selectAllTab() {
        btnAll.setTextColor(ContextCompat.getColor(this, R.color.txt_green));
        btnRecommend.setTextColor(ContextCompat.getColor(this, R.color.txt_normal));
        imgLineAll.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_green));
        imgLineRecommend.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        // Clears the last page's rows and hands that list to the adapter, so the list shows empty
        // until page 1 of the new load arrives.
        if (supervisionList != null) {
            supervisionList.clear();
        }
        adapter.setNewData(supervisionList);
        adapter.notifyDataSetChanged();
        // Paging and the counter are reset before loading, so page 1 is requested and replies from
        // earlier requests are dropped.
        pageNumber = 1;
        hasMore = true;
        requestSeq++;
        loadSupervisionList();
    }

    /**
     * 推荐sup
     */
    private void selectRecommendTab() {
        // Mirrors selectAllTab, with the highlight moved to the recommended tab.
        btnAll.setTextColor(ContextCompat.getColor(this, R.color.txt_normal));
        btnRecommend.setTextColor(ContextCompat.getColor(this, R.color.txt_green));
        imgLineAll.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        imgLineRecommend.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_green));
        if (supervisionList != null) {
            supervisionList.clear();
        }
        adapter.setNewData(supervisionList);
        adapter.notifyDataSetChanged();
        pageNumber = 1;
        hasMore = true;
        requestSeq++;
        loadRecommendSupervisionList();
    }

    /**
     * @param id 监理id
     */
    private void openSupervisorDetail(String id) {
        Bundle bundle = new Bundle();
        // The detail screen receives the supervisor's user id under the key "id".
        bundle.putString("id", id);
        ActivityNavigator.startActivityWithBundle(this, SupervisionInfoActivity.class, bundle);
    }

    /**
     * 监理适配器
     */
    private class SupervisionAdapter extends BaseQuickAdapter<SupervisionItemResponseEntity> {

        public SupervisionAdapter(int layoutResId, List<SupervisionItemResponseEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final SupervisionItemResponseEntity entity) {
            // 设置信息
            helper.setText(R.id.tv_name, entity.getUser_name());// 名字
            helper.setText(R.id.tv_project_num, getString(R.string.assign_designer_item_already_project) + ": " + entity.getJoin_project());// 项目数量
            helper.setText(R.id.tv_point, entity.getMulti_score());//  评分
            // 设置评级
            ImageView ivLevel = helper.getView(R.id.iv_level);
            // Every row gets the same level icon; the entity is not consulted for it.
            ivLevel.setImageResource(R.mipmap.icon_level_1);

            // 设置头像
            CircleImageView civHead = helper.getView(R.id.iv_item_portrait);
            MainApp.getInstance().displayImageWithResource(entity.getUser_avatar(), civHead, R.mipmap.profile_img);

            ImageButton cbDesigner = helper.getView(R.id.cb_item_check);
            cbDesigner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Redraws all rows, so the previously checked row shows unchecked and only
                    // this entity shows checked.
                    selectedSupervisor = entity;
                    SupervisionAdapter.this.notifyDataSetChanged();
                }
            });
            // The check uses identity, not user id, so only the exact entity object that was
            // tapped shows as checked.
            if (selectedSupervisor == entity) {
                cbDesigner.setImageResource(R.mipmap.icon_green_check);
            } else {
                cbDesigner.setImageResource(R.mipmap.icon_gray_uncheck);
            }

        }
    }
}
