/*
 * Lists designers in a RecyclerView one page at a time and lets the user narrow the list by
 * category or by area. initPresenter sets the layout, prepares the list and asks for page 1.
 * loadDesigners then fetches a page using the current pageNumber, categoryId and districtId, and
 * the adapter's load-more hook calls it again while hasMore is true. Picking a category or area in
 * a popup clears the list, resets pageNumber and hasMore, stores the new filter id and reloads.
 * designerCall marks the newest request so that replies to older ones are ignored, and tapping a
 * row opens DesignerInfoActivity for that designer.
 */
package com.landario.laobanmeng.user.designer;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.AreaEntity;
import com.landario.laobanmeng.user.entity.AreaListResEntity;
import com.landario.laobanmeng.user.entity.DesignCategoryEntity;
import com.landario.laobanmeng.user.entity.DesignCategoryListResEntity;
import com.landario.laobanmeng.user.entity.DesignerListEntity;
import com.landario.laobanmeng.user.entity.DesignerListResEntity;
import com.landario.laobanmeng.user.manager.MapHelper;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiServer;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseFragment;
import com.landario.laobanmeng.user.ui.view.CircleImageView;
import com.landario.laobanmeng.user.ui.view.CustomTabLayout;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.utils.ActivityNavigator;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DesignerFrag extends BaseFragment {
    private CustomTabLayout tabLayout;
    private HeaderView headerView;
    private DesignerAdapter adapter;
    /**
     * Starts as the list handed to the adapter. Each accepted page reply points it at that page's
     * rows, and the filter popups then clear that list.
     */
    private List<DesignerListEntity> designers;
    private LinearLayoutManager layoutManager;
    /**
     * The newest designer-list request; replies whose call is not this one are dropped.
     */
    private Call<DesignerListResEntity> designerCall;

    // Data members
    private int pageNumber = 1;
    /**
     * pageNumber above is the 1-based page the next request asks for; pageSize is sent as rows and
     * is also handed to openLoadMore.
     */
    private int pageSize = 10;
    /**
     * Cleared once a reply shows pageNumber past total_page, after which the load-more listener
     * stops requesting; each filter pick sets it back to true.
     */
    private boolean hasMore = true;
    /**
     * Both filter ids start empty and are sent as they are with every page request; picking one
     * filter keeps the other, so the two combine.
     */
    private String districtId = ""; // Area of designer
    private String categoryId = ""; // Category of designer

    // UI Members
    @BindView(R.id.rv_designer_list) RecyclerView rvDesignerList;
    @BindView(R.id.ll_item_left) LinearLayout llItemLeft;
    @BindView(R.id.ll_item_right) LinearLayout llItemRight;
    @BindView(R.id.tv_item_left) TextView tvItemLeft;
    @BindView(R.id.tv_item_right) TextView tvItemRight;
    @BindView(R.id.iv_item_left_arrow) ImageView ivItemLeftArrow;
    @BindView(R.id.iv_right_item_arrow) ImageView ivRightItemArrow;

    @Override
    public void initPresenter() {
        // initData and setUpList use the bound views, so they run after the layout is set, and the
        // first page is requested only once the adapter exists to receive it.
        setContentLayout(R.layout.frag_designer);
        initData();
        setUpList();
        loadDesigners();
    }

    private void initData() {
        // The right-hand filter label, used for areas, starts with the all-areas text.
        tvItemRight.setText(R.string.designer_all_area);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Inflated without a parent; this header supplies the title bar and the tab layout and is
        // then handed to addHeaderView.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.include_designer_header, null);
        tabLayout = headView.findViewById(R.id.tab_designer);
        headerView = headView.findViewById(R.id.header_designer);
        headerView.setTitleText(R.string.designer_title);
        headerView.getLeftText().setVisibility(View.GONE);
        headerView.getLeftImage().setVisibility(View.GONE);
        // This call follows the GONE above, so the left image ends up INVISIBLE and still takes up
        // its space in the header.
        headerView.getLeftImage().setVisibility(View.INVISIBLE);
        addHeaderView(headView);
    }

    /**
     * Sets up the designer list, its adapter and its listeners.
     */
    private void setUpList() {
        designers = new ArrayList<>();
        // At first the adapter and the designers field share this one list object.
        adapter = new DesignerAdapter(R.layout.item_designer_list, designers);
        layoutManager = new LinearLayoutManager(getActivity());
        rvDesignerList.setLayoutManager(layoutManager);
        rvDesignerList.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(itemClickListener);
        // Turns on load-more with pageSize as the page size, so the listener below is asked for
        // the next page as the user scrolls to the end.
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(loadMoreListener);
    }

    /**
     * Load more listener.
     */
    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            Log.e("DesignerFrag", "------->onLoadMoreRequested");
            // With hasMore false no request is sent, so scrolling past the last page does nothing.
            if (hasMore) {
                loadDesigners();
            }
        }
    };

    /**
     * Click designer item listener.
     */
    private BaseQuickAdapter.OnRecyclerViewItemClickListener itemClickListener = new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // position indexes the adapter's rows (every page loaded); any exception, such as an
            // out-of-range index, is caught and only printed.
            Log.e("DesignerFrag", "------->position = " + position);
            try {
                if (adapter.getData().size() == 0) {
                    return;
                }
                DesignerListEntity designer = adapter.getData().get(position);
                if (designer != null) {
                    // The id is passed on even when null; DesignerInfoActivity reads it back from
                    // the userId extra.
                    String userId = designer.getUser_id();
                    openDesignerInfo(userId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Designer view group adapter;
     */
    private class DesignerAdapter extends BaseQuickAdapter<DesignerListEntity> {
        /**
         * These three fields are overwritten on every convert call, so they only ever hold the
         * values of the last row bound.
         */
        private List<DesignerListEntity.CaseCover> coverList;
        private CaseCoverAdapter imageAdapter;
        private LinearLayoutManager layoutManager;

        public DesignerAdapter(int layoutResId, List<DesignerListEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DesignerListEntity entity) {
            helper.setText(R.id.tv_item_name, entity.getUser_name());
            // The join_project value fills the placeholder of the already_join_project pattern
            // through MessageFormat.
            helper.setText(R.id.tv_item_desc, MessageFormat.format(getString(R.string.already_join_project), entity.getJoin_project()));
            helper.setText(R.id.tv_item_score, entity.getMulti_score());

            CircleImageView portrait = helper.getView(R.id.iv_item_portrait);
            // The avatar loads with profile_img as the fallback image.
            MainApp.getInstance().displayImageWithResource(entity.getUser_avatar(), portrait, R.mipmap.profile_img);
            // Tag styles
            String styles = entity.getStyles();
            if (styles != null) {
                // Tags arrive as a comma-separated list and empty pieces are dropped, so
                // "7|Modern,,9|Loft" gives two entries.
                String[] tags = styles.split(",");
                List<String> styleList = new ArrayList<>();
                for (int i = 0; i < tags.length; i++) {
                    String style = tags[i];
                    if (!TextUtils.isEmpty(style)) {
                        styleList.add(style);
                    }
                }
                TagFlowLayout flowLayout = helper.getView(R.id.flow_item_tag);
                LayoutInflater inflater = getActivity().getLayoutInflater();
                flowLayout.setAdapter(new TagAdapter<String>(styleList) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        // Inflated against flowLayout so it gets that layout's params, but
                        // returned unattached.
                        TextView tv = (TextView) inflater.inflate(R.layout.item_tag_textview,
                                flowLayout, false);
                        // Only the part after the bar is shown, so "7|Modern" gives Modern.
                        // Without a bar, or with nothing after it, the tag keeps the layout's own
                        // text.
                        if (!TextUtils.isEmpty(s) && s.contains("|")) {
                            // The bar is escaped because split takes a regular expression, in
                            // which a bare | would split between every character.
                            String[] tags = s.split("\\|");
                            if (tags.length > 1 && !TextUtils.isEmpty(tags[1])) {
                                tv.setText(tags[1]);
                            }
                        }
                        return tv;
                    }
                });
                flowLayout.setEnabled(false);
            }

            // Case cover list
            RecyclerView rvPictures = helper.getView(R.id.rv_images);
            // Each row's picture strip gets its own horizontal layout manager, since one manager
            // cannot serve two RecyclerViews at once.
            layoutManager = new LinearLayoutManager(DesignerFrag.this.getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvPictures.setLayoutManager(layoutManager);
            // Built with an empty list; the real covers are set below through addData once
            // they are known.
            imageAdapter = new CaseCoverAdapter(R.layout.item_image, new ArrayList<DesignerListEntity.CaseCover>());
            rvPictures.setAdapter(imageAdapter);


            coverList = entity.getCases();
            // Rows without covers hide the strip and return before any covers are added.
            if (coverList == null || coverList.size() == 0) {
                rvPictures.setVisibility(View.GONE);
                return;
            }

            rvPictures.setVisibility(View.VISIBLE);
            // Appends the covers to the new adapter's empty list; the notify call then redraws the
            // strip.
            imageAdapter.addData(coverList);
            imageAdapter.notifyDataSetChanged();
        }

        /**
         * Image list adapter;
         */
        private class CaseCoverAdapter extends BaseQuickAdapter<DesignerListEntity.CaseCover> {
            public CaseCoverAdapter(int layoutResId, List<DesignerListEntity.CaseCover> data) {
                super(layoutResId, data);
            }

            @Override
            protected void convert(BaseViewHolder helper, DesignerListEntity.CaseCover cover) {
                ImageView ivCover = helper.getView(R.id.iv_item);
                // Each cover loads with bg_middle as the fallback image.
                MainApp.getInstance().displayImageWithResource(cover.getCover(), ivCover, R.mipmap.bg_middle);
            }
        }
    }

    @OnClick({R.id.ll_item_left, R.id.ll_item_right})
    public void onClick(View view) {
        // The left filter opens categories and the right one opens areas; each first fetches its
        // options from the server.
        switch (view.getId()) {
            case R.id.ll_item_left:
                showCategoryFilter();
                break;
            case R.id.ll_item_right:
                showAreaFilter();
                break;
        }
    }

    /**
     * Load designers.
     */
    private void loadDesigners(){
        // Each request carries both filter ids, a style_id that is always empty, and page and rows
        // as decimal strings, for example page 2 with rows 10.
        HashMap<String, String> map = new HashMap<>();
        map.put("cate_id", categoryId);
        map.put("district_id", districtId);
        map.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        map.put("style_id", "");
        map.put("page", pageNumber + "");
        map.put("rows", pageSize + "");
        Call<DesignerListResEntity> call =
                RetrofitClient.getInstance().getRetrofit().create(ApiServer.class)
                        .getDesignerList(ParamHelper.formatStringParams(map));
        // Recorded before enqueue so the callbacks can tell whether they belong to the newest
        // request.
        designerCall = call;
        call.enqueue(new Callback<DesignerListResEntity>() {
            @Override
            public void onResponse(Call<DesignerListResEntity> call, Response<DesignerListResEntity> response) {
                // A reply to an older call, such as one started before a filter change, is dropped
                // so it cannot add rows under the new filter.
                if (response == null || call != designerCall) {
                    return;
                }
                try {
                    DesignerListResEntity resEntity = response.body();
                    Log.e("DesignerFrag", "------->response = " + resEntity);
                    if (resEntity == null) {
                        // A null body leaves the adapter, pageNumber and hasMore unchanged.
                        return;
                    }
                    // Replaces the field with this page's rows only; the adapter's
                    // notifyDataChangedAfterLoadMore(list, true) call receives the new page.
                    designers = resEntity.getRows();
                    String total_page = resEntity.getTotal_page();
                    // total_page must parse as an int; otherwise the catch below runs. With
                    // total_page 3, pages 1 to 3 arrive and pageNumber ends at 4. The next reply
                    // finds 4 > 3, clears hasMore and ends load-more without adding its rows.
                    if (pageNumber > Integer.parseInt(total_page)) {
                        hasMore = false;
                        adapter.notifyDataChangedAfterLoadMore(false);
                    } else {
                        // The page counter moves on only after a page is accepted, so a failed
                        // page is asked for again.
                        pageNumber ++;
                        if (adapter != null) {
                            adapter.notifyDataChangedAfterLoadMore(designers, true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any error load-more stays enabled, so the same page can be requested
                    // again.
                    adapter.notifyDataChangedAfterLoadMore(true);
                }
            }

            @Override
            public void onFailure(Call<DesignerListResEntity> call, Throwable t) {
                Log.e("DesignerFrag", "------->Message = " + t.getMessage());
                // Failures of older calls are only logged and leave the adapter alone.
                if (call == designerCall) {
                    adapter.notifyDataChangedAfterLoadMore(true);
                }
            }
        });
    }

    private void openDesignerInfo(String userId) {
        Bundle b = new Bundle();
        // The key matches the one DesignerInfoActivity.initData reads.
        b.putString("userId", userId);
        ActivityNavigator.startActivityWithBundle(getActivity(), DesignerInfoActivity.class, b);
    }

    private void showCategoryFilter() {
        // The category request sends no parameters of its own, and a fresh request is made on
        // every tap.
        HashMap<String, String> map = new HashMap<>();

        Call<DesignCategoryListResEntity> call =
                RetrofitClient.getInstance().getRetrofit().create(ApiServer.class)
                        .getDesignCategoryList(ParamHelper.formatStringParams(map));
        call.enqueue(new Callback<DesignCategoryListResEntity>() {
            @Override
            public void onResponse(Call<DesignCategoryListResEntity> call, Response<DesignCategoryListResEntity> response) {
                if (response == null) {
                    return;
                }
                try {
                    DesignCategoryListResEntity resEntity = response.body();
                    Log.e("DesignerFrag", "------->response = " + resEntity);
                    if (resEntity == null) {
                        return;
                    }
                    List<DesignCategoryEntity> designCategoryEntities = resEntity.getRows();
                    // With no categories no popup is shown; failures are only logged.
                    if (designCategoryEntities == null || designCategoryEntities.size() == 0) {
                        return;
                    }
                    showCategoryPopup(designCategoryEntities);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<DesignCategoryListResEntity> call, Throwable t) {
                Log.e("DesignerFrag", "------->Message = " + t.getMessage());
            }
        });
    }

    /**
     * Show category pop up window.
     * @param categories - Category entities.
     */
    private void showCategoryPopup(List<DesignCategoryEntity> categories) {
        final DesignCategoryPopup popup = new DesignCategoryPopup(getActivity(), categories);
        // Dropped down under the left filter; the listener is set right after showing.
        popup.showAsDropDown(llItemLeft);
        popup.setListener(new DesignCategoryPopup.CategorySelectListener() {
            @Override
            public void onCategorySelected(DesignCategoryEntity category) {
                // The list is emptied and pageNumber and hasMore are reset before loadDesigners
                // reads them, so page 1 of the new category replaces the old rows. districtId is
                // kept, so both filters apply.
                popup.dismiss();
                // designers is null when the last accepted reply carried no rows list, so it is
                // cleared only when present.
                if (designers != null) {
                    designers.clear();
                }
                adapter.setNewData(designers);
                adapter.notifyDataSetChanged();
                pageNumber = 1;
                hasMore = true;
                categoryId = category.getId();
                loadDesigners();
            }
        });
    }

    private void showAreaFilter() {
        // Sub-areas are requested for the current city, or the located one when none is chosen;
        // without a city id nothing is requested.
        AreaEntity city = MapHelper.getInstance().getCurrentCity();
        String pid = (city != null ? city : MapHelper.getInstance().getLocationCity().getInnerLocation()).getId();
        if (!TextUtils.isEmpty(pid)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("pid", pid);

            Call<AreaListResEntity> call =
                    RetrofitClient.getInstance().getRetrofit().create(ApiServer.class)
                            .getSubLocation(ParamHelper.formatStringParams(map));
            call.enqueue(new Callback<AreaListResEntity>() {
                @Override
                public void onResponse(Call<AreaListResEntity> call, Response<AreaListResEntity> response) {
                    if (response == null) {
                        return;
                    }
                    try {
                        AreaListResEntity resEntity = response.body();
                        Log.e("DesignerFrag", "------->response = " + resEntity);
                        // Only status 1 opens the popup; a null body throws inside the try and is
                        // only printed.
                        if (resEntity.getStatus() == 1) {
                            List<AreaEntity> rows = resEntity.getRows();
                            showAreaPopup(rows);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<AreaListResEntity> call, Throwable t) {
                    Log.e("DesignerFrag", "------->Message = " + t.getMessage());
                }
            });
        }
    }

    /**
     * Show area pop up window.
     * @param areas - Area entity list.
     */
    private void showAreaPopup(List<AreaEntity> areas) {
        final AllAreaPopup popup = new AllAreaPopup(getActivity(), areas);
        // Anchored under the left filter, the same anchor the category popup uses.
        popup.showAsDropDown(llItemLeft);
        popup.setListener(new AllAreaPopup.AreaSelectListener() {
            @Override
            public void onAreaSelected(AreaEntity area) {
                // This is the same reset as for categories, but it stores districtId and keeps
                // categoryId.
                popup.dismiss();
                if (designers != null) {
                    designers.clear();
                }
                adapter.setNewData(designers);
                adapter.notifyDataSetChanged();
                pageNumber = 1;
                hasMore = true;
                districtId = area.getId();
                loadDesigners();
            }
        });
    }
}
