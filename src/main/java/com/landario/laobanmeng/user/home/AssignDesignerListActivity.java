/*
 * Shows a paged list of designers in two tabs, "all" and "recommended", lets the user tick one,
 * and sends the chosen designer's user id out through EventBus. initData sets up the RecyclerView
 * adapter and fetches page 1 of the all tab. After that, the adapter's load-more callback fetches
 * each further page through the loader method of the current tab, and the loaders share pageIndex,
 * hasMore and listType. A tab switch or a district pick resets paging and bumps requestSeq, so
 * late replies for the previous list are dropped. Province data for the district picker comes
 * separately, from an AddressLoader started in initHeader.
 */
package com.landario.laobanmeng.user.home;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.address.AddressLoader;
import com.landario.laobanmeng.user.designer.DesignerInfoActivity;
import com.landario.laobanmeng.user.entity.AreaEntity;
import com.landario.laobanmeng.user.entity.CityEntity;
import com.landario.laobanmeng.user.entity.DesignerListEntity;
import com.landario.laobanmeng.user.entity.DesignerListResEntity;
import com.landario.laobanmeng.user.entity.ProvinceEntity;
import com.landario.laobanmeng.user.entity.UserPair;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiServer;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.view.CircleImageView;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.landario.laobanmeng.user.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: 指定设计师
 */
public class AssignDesignerListActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<ArrayList<ProvinceEntity>> {


    @BindView(R.id.btnAll)
    TextView       btnAll;
    @BindView(R.id.btnRecommend)
    TextView       btnRecommend;
    @BindView(R.id.imgLineAll)
    ImageView      imgLineAll;
    @BindView(R.id.imgLineRecommend)
    ImageView      imgLineRecommend;
    private   HeaderView            header;
    private   ArrayList<ProvinceEntity> provinces;          // 省市区
    @BindView(R.id.rv_designer_list)
    RecyclerView    rvDesignerList;
    private DesignerListAdapter adapter;                    // 设计师列表适配器
    /**
     * Holds the rows of the latest successful response only. It stays null until the first
     * non-null body, and setUpList hands this value to the adapter before any request has run.
     */
    private List<DesignerListEntity> designerList;
    private LinearLayoutManager layoutManager;              // 布局管理器
    private DesignerListEntity   selectedDesigner;          // 已经选定的设计师
    private int pageIndex = 1;                              // 页码
    private int pageSize = 10;                              // 每页的大小
    private boolean hasMore = true;                         // 是否有更多
    private String districtId = "";                         // 区县ID
    private int listType = 1;                               // 1：全部，2：推荐
    private int requestSeq = 0;                             // 列表重新加载时递增，旧请求的结果被忽略
    // 加载更多监听器
    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            Log.e("AssignDesignerListActivity", "------->onLoadMoreRequested");
            // hasMore is set back to true whenever a tab (re)loads from page 1.
            if (hasMore) {
                // listType was set by whichever loader ran last, so further pages come from the
                // tab currently shown.
                if (listType == 1) {
                    loadAllDesigners();
                } else {
                    loadRecommendDesigners();
                }
            }
        }
    };

    /**
     * item点击监听
     */
    private BaseQuickAdapter.OnRecyclerViewItemClickListener itemClickListener = new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Log.e("AssignDesignerListActivity", "------->position = " + position);
            // Any exception here, such as an out-of-range position, is only printed and the click
            // is ignored.
            try {
                if (designerList != null) {
                    // position comes from the adapter, so it indexes the adapter's rows (every
                    // page loaded), not designerList, which holds only the latest page.
                    DesignerListEntity item = adapter.getData().get(position);
                    if (item != null) {
                        String userId = item.getUser_id();

                        // 根据设计师ID跳转到相应的页面
                        openDesignerDetail(userId);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_assign_designer_list);
    }

    @Override
    public void initData() {
        setUpList();
        loadAllDesigners();
    }

    @Override
    public void initHeader() {
        super.initHeader();
        header = new HeaderView(this);
        header.setTitleText(R.string.home_find_decoration_assign_designer);
        header.getRightText().setText(getString(R.string.find_decoration_assign_designer_area));
        header.getRightImage().setImageResource(R.mipmap.icon_arrow_gray2);
        header.setHeaderActions(new HeaderView.HeaderActionListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // provinces is filled by the AddressLoader's onLoadFinished and emptied by
                // onLoaderReset, so before data arrives, or after a reset, the area button does
                // nothing.
                if (provinces == null || provinces.isEmpty()) {
                    return;
                }
                showAreaPicker();
            }
        });
        setHeaderLayout(header);
        // 加载器
        getSupportLoaderManager().initLoader(1, null, this);
    }

    private void showAreaPicker() {
        // 地址联动
        AreaPicker picker = new AreaPicker(this, provinces);
        // 16dp is converted to pixels and then to sp before it is handed to the picker.
        int sp = DisplayUtils.pxToSp(this, DisplayUtils.dpToPx(this, 16.0F));
        Log.i("AssignDesignerListActivity", "showAddressPicker: textSize=" + sp);
        picker.setTextSize(sp);
        picker.setTextColor(getResources().getColor(R.color.txt_black), getResources().getColor(R.color.txt_gray));
        picker.setLineColor(getResources().getColor(R.color.bg_line));
        if (!picker.isShowing()) {
            picker.show();
        }

        picker.setOnAreaSelectedListener(new AreaPicker.OnAreaSelectedListener() {
            @Override
            public void onAreaSelected(ProvinceEntity province, CityEntity city, AreaEntity county) {
                // Only loadAllDesigners sends district_id, so the chosen district filters only the
                // all tab; picking while on the recommended tab just reloads that tab from page 1.
                districtId = county.getId();
                Log.i("AssignDesignerListActivity", "onAddressPicked: county = " + districtId + "-->" + county.getArea_name());
                if (listType == 1) {
                    showAllTab();
                } else {
                    showRecommendTab();
                }
            }
        });
    }

    /**
     * 界面准备
     */
    private void setUpList() {
        adapter = new DesignerListAdapter(R.layout.item_appoint_designer_list, designerList);
        layoutManager = new LinearLayoutManager(this);
        rvDesignerList.setLayoutManager(layoutManager);
        rvDesignerList.setAdapter(adapter);
        // item点击监听
        adapter.setOnRecyclerViewItemClickListener(itemClickListener);

        // Load-more is switched on with the same pageSize that every request sends as rows.
        adapter.openLoadMore(pageSize, true);
        // 加载监听
        adapter.setOnLoadMoreListener(loadMoreListener);
    }

    /**
     * 获取全部设计师列表
     */
    private void loadAllDesigners() {
        // pageIndex is sent as the page number and only advances after a page is accepted, so a
        // failed or ignored reply leaves the same page to be requested again.
        listType = 1;
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("cate_id", "");
        paramsMap.put("district_id", districtId);
        paramsMap.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        paramsMap.put("style_id", "");
        paramsMap.put("page", "" + pageIndex);
        paramsMap.put("rows", "" + pageSize);
        Map<String, String> params = ParamHelper.formatStringParams(paramsMap);
        // The sequence number at send time; both callbacks act only if no tab switch or district
        // pick has bumped requestSeq since. Example: page 2 of the all tab is in flight with seq
        // 0, the user taps the recommended tab, requestSeq becomes 1, and the late all-tab reply
        // is dropped instead of being appended to the recommended list.
        final int seq = requestSeq;
        RetrofitClient.getInstance().getRetrofit().create(ApiServer.class).getDesignerList(params).enqueue(new Callback<DesignerListResEntity>() {
            @Override
            public void onResponse(Call<DesignerListResEntity> call, Response<DesignerListResEntity> response) {
                if (response != null && seq == requestSeq) {
                    try {
                        DesignerListResEntity body = response.body();
                        Log.e("AssignDesignerListActivity", "------->response = " + body);
                        if (body != null) {
                            designerList = body.getRows();
                            String totalPage = body.getTotal_page();
                            // pageIndex is the page just requested. With total_page "2": page 1
                            // loads and pageIndex becomes 2, page 2 loads and it becomes 3, the
                            // next request asks for page 3, 3 > 2, so load-more ends and that
                            // reply's rows are not shown. A total_page that parseInt rejects
                            // throws into the catch below, and the adapter is not notified.
                            if (pageIndex > Integer.parseInt(totalPage)) {
                                hasMore = false;
                                adapter.notifyDataChangedAfterLoadMore(false);
                            } else {
                                pageIndex++;
                                if (adapter != null) {
                                    // Appends this page's rows to what the adapter already shows
                                    // and keeps load-more on.
                                    adapter.notifyDataChangedAfterLoadMore(designerList, true);
                                }
                            }
                        } else {
                            // A null body ends this load-more without moving pageIndex, so the
                            // next scroll asks for the same page again.
                            adapter.notifyDataChangedAfterLoadMore(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<DesignerListResEntity> call, Throwable t) {
                // pageIndex is unchanged, and ending the load-more lets the next one retry the same
                // page.
                Log.e("AssignDesignerListActivity", "------->Message = " + t.getMessage());
                if (seq == requestSeq) {
                    adapter.notifyDataChangedAfterLoadMore(true);
                }
            }
        });
    }

    /**
     * 获取推荐设计师列表
     */
    private void loadRecommendDesigners() {
        // Unlike the all tab, this request sends no district_id, cate_id or style_id. The reply is
        // handled the same way, including the requestSeq check and the total_page test.
        listType = 2;
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        paramsMap.put("page", "" + pageIndex);
        paramsMap.put("rows", "" + pageSize);
        Map<String, String> params = ParamHelper.formatStringParams(paramsMap);
        final int seq = requestSeq;
        RetrofitClient.getInstance().getRetrofit().create(ApiServer.class).getRecommendDesignerList(params).enqueue(new Callback<DesignerListResEntity>() {
            @Override
            public void onResponse(Call<DesignerListResEntity> call, Response<DesignerListResEntity> response) {
                if (response != null && seq == requestSeq) {
                    try {
                        DesignerListResEntity body = response.body();
                        Log.e("AssignDesignerListActivity", "------->response = " + body);
                        if (body != null) {
                            designerList = body.getRows();
                            String totalPage = body.getTotal_page();
                            if (pageIndex > Integer.parseInt(totalPage)) {
                                hasMore = false;
                                adapter.notifyDataChangedAfterLoadMore(false);
                            } else {
                                pageIndex++;
                                if (adapter != null) {
                                    adapter.notifyDataChangedAfterLoadMore(designerList, true);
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
            public void onFailure(Call<DesignerListResEntity> call, Throwable t) {
                Log.e("AssignDesignerListActivity", "------->Message = " + t.getMessage());
                if (seq == requestSeq) {
                    adapter.notifyDataChangedAfterLoadMore(true);
                }
            }
        });
    }

    /**
     * 设计师列表适配器
     */
    private class DesignerListAdapter extends BaseQuickAdapter<DesignerListEntity> {

        public DesignerListAdapter(int layoutResId, List<DesignerListEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final DesignerListEntity item) {
            helper.setText(R.id.tv_name, item.getUser_name());
            helper.setText(R.id.tv_project_num, getString(R.string.assign_designer_item_already_project) + ": " + item.getJoin_project());
            helper.setText(R.id.tv_point, item.getMulti_score());
            ImageView mImageView = (ImageView) helper.getView(R.id.iv_level);
            mImageView.setImageResource(R.mipmap.icon_level_1);
            // 设计师头像
            CircleImageView imageView = (CircleImageView) helper.getView(R.id.iv_item_portrait);
            MainApp.getInstance().displayImageWithResource(item.getUser_avatar(), imageView, R.mipmap.profile_img);

            LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.ll_styles);
            // Row views are reused, so tags left by a previously bound designer must be removed
            // before this one's are added.
            linearLayout.removeAllViews();

            // styles is a comma-separated list of entries such as "1|Modern". Tags appear only
            // when the string contains a comma, so a single entry shows none. Example:
            // "1|Modern,2|Nordic" splits into two entries and shows the tags Modern and Nordic.
            String styles = item.getStyles();
            if (!TextUtils.isEmpty(styles) && styles.contains(",")) {
                String[] split = styles.split(",");
                // A string made only of commas splits into an empty array, which this check skips.
                if (split.length != 0) {
                    // 最多只显示三个风格
                    if (split.length >= 3) {
                        // With three or more entries, only the first three are looked at, even if
                        // some of them produce no tag.
                        for (int i = 0; i < 3; i++) {
                            String next = split[i].trim();
                            if (!TextUtils.isEmpty(next) && next.contains("|")) {
                                String[] itemList = next.split("\\|");
                                // Only the text after the first '|' is used; an entry ending in
                                // '|' splits into one element and shows no tag.
                                if (itemList.length > 1 && !TextUtils.isEmpty(itemList[1])) {
                                    TextView textView = (TextView) getLayoutInflater().inflate(R.layout.item_tag_textview_green, null);
                                    textView.setText(itemList[1]);
                                    linearLayout.addView(textView);
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < split.length; i++) {
                            String next = split[i].trim();
                            if (!TextUtils.isEmpty(next) && next.contains("|")) {
                                String[] itemList = next.split("\\|");
                                if (itemList.length > 1 && !TextUtils.isEmpty(itemList[1])) {
                                    TextView textView = (TextView) getLayoutInflater().inflate(R.layout.item_tag_textview_green, null);
                                    textView.setText(itemList[1]);
                                    linearLayout.addView(textView);
                                }
                            }
                        }
                    }
                }
            }

            // A tap stores this row's entity and redraws every row, so the tick moves from the
            // previously chosen designer to this one.
            final ImageButton checkBox = (ImageButton) helper.getView(R.id.cb_item_check);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedDesigner = item;
                    notifyDataSetChanged();
                }
            });

            // The selection is compared by reference. After a reload, no new row matches the old
            // entity, so none shows ticked, while selectedDesigner still holds it for btnSelect.
            if (selectedDesigner == item) {
                checkBox.setImageResource(R.mipmap.icon_green_check);
            } else {
                checkBox.setImageResource(R.mipmap.icon_gray_uncheck);
            }
        }
    }

    @OnClick(value = {R.id.btnSelect, R.id.btnAll, R.id.btnRecommend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSelect:
                // With nothing ticked, the button does nothing and the screen stays open.
                if (selectedDesigner != null) {
                    // 设置成功，发送eventBus
                    UserPair userPair = new UserPair();
                    userPair.setFirst("Assign_Designer_Success");
                    userPair.setSecond(selectedDesigner.getUser_id());
                    org.greenrobot.eventbus.EventBus.getDefault().post(userPair);
                    finish();
                }
                break;
            case R.id.btnAll:
                showAllTab();
                break;
            case R.id.btnRecommend:
                showRecommendTab();
                break;
        }
    }

    /**
     * 显示"全部"设计师Tab
     */
    private void showAllTab() {
        btnAll.setTextColor(ContextCompat.getColor(this, R.color.txt_green));
        btnRecommend.setTextColor(ContextCompat.getColor(this, R.color.txt_normal));
        imgLineAll.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_green));
        imgLineRecommend.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        // 初始化列表
        if (designerList != null) {
            designerList.clear();
        }
        adapter.setNewData(designerList);
        adapter.notifyDataSetChanged();
        // Paging restarts: page 1, hasMore back on, and a new requestSeq so that replies to
        // requests already sent are ignored.
        pageIndex = 1;
        hasMore = true;
        requestSeq++;
        loadAllDesigners();
    }

    /**
     * 显示"推荐"设计师Tab
     */
    private void showRecommendTab() {
        // Does the same as showAllTab with the tab styling swapped; the same reset steps run
        // before page 1 of the recommended list is fetched.
        btnAll.setTextColor(ContextCompat.getColor(this, R.color.txt_normal));
        btnRecommend.setTextColor(ContextCompat.getColor(this, R.color.txt_green));
        imgLineAll.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        imgLineRecommend.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_green));
        // 初始化列表
        if (designerList != null) {
            designerList.clear();
        }
        adapter.setNewData(designerList);
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        hasMore = true;
        requestSeq++;
        loadRecommendDesigners();
    }


    /**
     * 跳转到设计师详情
     *
     * @param designerId 设计师ID
     */
    private void openDesignerDetail(String designerId) {
        // Passes the id under the "userId" key, the same key CaseInfoActivity uses to open this
        // screen.
        Bundle bundle = new Bundle();
        bundle.putString("userId", designerId);
        ActivityNavigator.startActivityWithBundle(this, DesignerInfoActivity.class, bundle);
    }


    @Override
    public Loader<ArrayList<ProvinceEntity>> onCreateLoader(int i, Bundle bundle) {
        // Loader id 1, started in initHeader, builds an AddressLoader whose result is the province
        // list the area picker is built from.
        return new AddressLoader(this);
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<ProvinceEntity>> loader, ArrayList<ProvinceEntity> data) {
        // Replaces the list, so the area button works from the next tap on.
        provinces = data;
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<ProvinceEntity>> loader) {
        // Clearing instead of nulling leaves provinces empty, which the area button's isEmpty
        // check treats as not loaded.
        if (provinces != null) {
            provinces.clear();
        }
    }
}
