/*
 * Shows a two-column grid of project cases, paged from the server and filtered by a category id
 * and a style id picked from two dropdown tab popups. initData asks the shared base-info cache to
 * fetch the category and style lists, and the replies arrive as events on the main thread that may
 * rebuild and reopen the matching popup. Picking a different popup entry stores its id, clears the
 * shown list and triggers a refresh, and requestList then sends both ids with the page parameters.
 * Tapping a case cover opens the detail screen with that case's id.
 */
package com.landario.laobanmeng.user.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseViewHolder;
import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.adapter.BaseXRecyclerAdapter;
import com.landario.laobanmeng.user.adapter.TabAdapter;
import com.landario.laobanmeng.user.entity.BasePageResEntity;
import com.landario.laobanmeng.user.entity.DesignCategoryEntity;
import com.landario.laobanmeng.user.entity.DesignStyleEntity;
import com.landario.laobanmeng.user.entity.ProjectCaseItemEntity;
import com.landario.laobanmeng.user.entity.TabItemEntity;
import com.landario.laobanmeng.user.enums.Status;
import com.landario.laobanmeng.user.event.BaseInfoEvent;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.manager.BaseInfoCache;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseRefreshActivity;
import com.landario.laobanmeng.user.ui.popup.TabPopup;
import com.landario.laobanmeng.user.ui.view.CustomTabLayout;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class CaseShowActivity extends BaseRefreshActivity<ProjectCaseItemEntity> {
    private HeaderView headerView;
    private GridLayoutManager layoutManager2;
    CustomTabLayout tabLayout;

    /**
     * An empty string means no category filter is set. The value is sent as cate_id on every page
     * request and compared with each newly picked id so that picks which change nothing skip the
     * refresh.
     */
    private String cateId = "";
    /**
     * Same role as cateId, sent as style_id and compared with the picked style.
     */
    private String styleId = "";
    /**
     * Each popup and its adapter are created lazily on first open and then reused for the life of
     * the activity.
     */
    private TabPopup stylePopup;
    private TabPopup categoryPopup;
    private TabAdapter<DesignCategoryEntity> categoryAdapter;
    private TabAdapter<DesignStyleEntity> styleAdapter;
    /**
     * These lists are handed to the adapters by reference, so the show methods clear and refill
     * them in place rather than assigning new lists.
     */
    private List<TabItemEntity<DesignStyleEntity>> styleItems;
    private List<TabItemEntity<DesignCategoryEntity>> categoryItems;
    /**
     * These flags are set by the first BaseInfoEvent of each kind, which lets onBaseInfoEvent tell
     * the load started by initData apart from reloads started when a popup opens.
     */
    private boolean categoryLoaded;
    private boolean styleLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Creates the list the category adapter will wrap and, while it is empty, asks the cache to
     * fetch categories under the "case_cate" tag, which onBaseInfoEvent matches.
     */
    private void initCategoryItems() {
        if (categoryItems == null){
            categoryItems = new ArrayList<>();
        }
        if (categoryItems.isEmpty()){
            BaseInfoCache.getInstance().loadCategories("case_cate");
        }
    }

    /**
     * Same as initCategoryItems, but for styles under the "case_style" tag.
     */
    private void initStyleItems() {
        if (styleItems == null){
            styleItems = new ArrayList<>();
        }
        if (styleItems.isEmpty()){
            BaseInfoCache.getInstance().loadStyles("case_style");
        }
    }

    /**
     * The left tab opens the category popup and the right tab opens the style popup; the collapsed
     * flag is not used.
     */
    private void setupTabClick() {
        tabLayout.setOnTabClickListener(new CustomTabLayout.TabClickListener() {
            @Override
            public void onRightSelected(boolean isCollapsed) {
                showStylePopup();
            }

            @Override
            public void onLeftSelected(boolean isCollapsed) {
                showCategoryPopup();
            }
        });
    }

    private void showCategoryPopup() {
        // categoryItems must already exist here, which initData ensures by calling
        // initCategoryItems before setupTabClick.
        if (categoryPopup == null){
            categoryAdapter = new TabAdapter<>(this, categoryItems);
            categoryPopup = new TabPopup(this, categoryAdapter);
            categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Closing the popup without picking, for example by tapping outside it, still
                    // returns the tabs to their reset look.
                    tabLayout.resetTabs();
                }
            });
            categoryAdapter.setFilterItemListener(new TabAdapter.FilterItemListener() {
                @Override
                public void onItemSelected(TabItemEntity item) {
                    categoryPopup.dismiss();
                    tabLayout.resetTabs();
                    // The label shows the picked name even when the filter turns out to be
                    // unchanged.
                    tabLayout.getLeftText().setText(item.getTabName());
                    // Picking "all" while no category filter is set needs no reload.
                    if (item.getT() == null && TextUtils.isEmpty(cateId)){
                        return;
                    }
                    DesignCategoryEntity entity = (DesignCategoryEntity) item.getT();
                    // The "all" entry carries no category and clears the filter
                    String id = entity == null ? "" : entity.getId();
                    // Re-picking the current category is a no-op: with cateId "5", picking the
                    // entry with id "5" again returns here.
                    if (TextUtils.equals(id, cateId)){
                        return;
                    }
                    cateId = id;
                    // The list is emptied before autoRefresh so rows from the old filter are not
                    // shown while rows for the new cateId load.
                    getDataList().clear();
                    getAdapter().notifyDataSetChanged();
                    autoRefresh();
                }
            });
        }
        // The tab items are built on the first open, and again while they hold only the "all"
        // entry and the cache has categories; later opens reuse them and keep the user's
        // selection marks.
        List<DesignCategoryEntity> categories = BaseInfoCache.getInstance().getCategories();
        // Example: an open before any categories arrive leaves only "all", so the size is 1; once
        // the cache holds 4 categories, the next open rebuilds the list to 5 entries.
        if (categoryItems.isEmpty() || (categoryItems.size() == 1 && categories != null && !categories.isEmpty())){
            // While the cache is still empty, another fetch is started; because categoryLoaded is
            // already true by then, its success event reopens this popup.
            if (categories == null || categories.isEmpty()){
                BaseInfoCache.getInstance().loadCategories("case_cate");
            }
            categoryItems.clear();
            TabItemEntity<DesignCategoryEntity> tabItem = new TabItemEntity<>();
            tabItem.setT(null);
            tabItem.setTabName(getString(R.string.common_all));
            // A rebuild always starts with "all" selected and every real category unselected.
            tabItem.setSelected(true);
            categoryItems.add(tabItem);
            List<TabItemEntity<DesignCategoryEntity>> items = new ArrayList<>();
            if (categories != null) {
                for (DesignCategoryEntity item : categories) {
                    TabItemEntity<DesignCategoryEntity> entity = new TabItemEntity<>();
                    entity.setSelected(false);
                    entity.setT(item);
                    entity.setTabName(item.getItem_name());
                    items.add(entity);
                }
            }
            categoryItems.addAll(items);
            categoryAdapter.notifyDataSetChanged();
        }
        // An event-driven rebuild can arrive while the popup is open, so showAsDropDown is called
        // only when it is hidden.
        if (!categoryPopup.isShowing()){
            categoryPopup.showAsDropDown(tabLayout);
        }
    }

    /**
     * Works like showCategoryPopup, but uses the right tab label, styleId, styleItems and the
     * "case_style" cache entry.
     */
    private void showStylePopup() {
        if (stylePopup == null){
            styleAdapter = new TabAdapter<>(this, styleItems);
            stylePopup = new TabPopup(this, styleAdapter);
            stylePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tabLayout.resetTabs();
                }
            });
            styleAdapter.setFilterItemListener(new TabAdapter.FilterItemListener() {
                @Override
                public void onItemSelected(TabItemEntity item) {
                    stylePopup.dismiss();
                    tabLayout.resetTabs();
                    tabLayout.getRightText().setText(item.getTabName());
                    // Picking "all" while no style filter is set needs no reload.
                    if (item.getT() == null && TextUtils.isEmpty(styleId)){
                        return;
                    }
                    DesignStyleEntity entity = (DesignStyleEntity) item.getT();
                    // The "all" entry carries no style and clears the filter
                    String id = entity == null ? "" : entity.getId();
                    // Re-picking the current style returns without refreshing.
                    if (TextUtils.equals(id, styleId)){
                        return;
                    }
                    styleId = id;
                    // The list is emptied before autoRefresh fetches rows with the new styleId.
                    getDataList().clear();
                    getAdapter().notifyDataSetChanged();
                    autoRefresh();
                }
            });
        }
        // The tab items are built on the first open, and again while they hold only the "all"
        // entry and the cache has styles; later opens reuse them and keep the user's selection
        // marks.
        List<DesignStyleEntity> styles = BaseInfoCache.getInstance().getStyles();
        // The same rebuild rule as for categories applies: an "all"-only list of size 1 is rebuilt
        // once the cache has styles.
        if (styleItems.isEmpty() || (styleItems.size() == 1 && styles != null && !styles.isEmpty())){
            // An empty cache triggers another fetch, and its success event reopens this popup.
            if (styles == null || styles.isEmpty()){
                BaseInfoCache.getInstance().loadStyles("case_style");
            }
            styleItems.clear();
            TabItemEntity<DesignStyleEntity> tabItem = new TabItemEntity<>();
            tabItem.setT(null);
            tabItem.setTabName(getString(R.string.common_all));
            tabItem.setSelected(true);
            styleItems.add(tabItem);
            List<TabItemEntity<DesignStyleEntity>> items = new ArrayList<>();
            if (styles != null) {
                for (DesignStyleEntity item : styles) {
                    TabItemEntity<DesignStyleEntity> entity = new TabItemEntity<>();
                    entity.setSelected(false);
                    entity.setT(item);
                    entity.setTabName(item.getItem_name());
                    items.add(entity);
                }
            }
            styleItems.addAll(items);
            styleAdapter.notifyDataSetChanged();
        }
        // This check keeps an open popup from being shown a second time.
        if (!stylePopup.isShowing()){
            stylePopup.showAsDropDown(tabLayout);
        }
    }

    /**
     * Order matters: the item lists must exist before setupTabClick allows a click to build a
     * popup around them.
     */
    @Override
    public void initData() {
        super.initData();
        initCategoryItems();
        initStyleItems();
        setupTabClick();
    }

    @Override
    public void setUpList() {
        // The grid uses two cells per row.
        layoutManager2 = new GridLayoutManager(this, 2);
        setLayoutManager(layoutManager2);
        setAdapter(new CaseShowAdapter(getDataList()));
    }

    @Override
    public Call<BasePageResEntity<ProjectCaseItemEntity>> requestList(int page) {
        Map<String, Object> pageParams = ParamHelper.createPageParams(page);
        pageParams.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        pageParams.put("cate_id", cateId);
        pageParams.put("style_id", styleId);
        return RetrofitClient.getInstance().getService()
                .getRecommendProjectCaseList(ParamHelper.formatObjectParams(pageParams));
    }

    @Override
    public void initHeader() {
        super.initHeader();
        // The header is inflated with no parent and passed whole to setHeaderLayout. tabLayout is
        // looked up here and then used by setupTabClick and by both popups.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_case_show, null);
        this.headerView = (HeaderView) headerView.findViewById(R.id.hv_case);
        this.headerView.setTitleText(R.string.case_show_title);
        this.headerView.setHeaderActions(new ActivityHeaderListener(this));
        tabLayout = (CustomTabLayout) headerView.findViewById(R.id.tab_case);
        setHeaderLayout(headerView);
    }

    public class CaseShowAdapter extends BaseXRecyclerAdapter<ProjectCaseItemEntity>
            implements View.OnClickListener{

        public CaseShowAdapter(List<ProjectCaseItemEntity> data) {
            // The item layout is used as a grid cell; setUpList sets two columns.
            super(getRecyclerView(), R.layout.item_case_show_gv, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, ProjectCaseItemEntity item) {
            // The cover image is loaded from the item's cover value, with R.mipmap.bg_middle
            // passed as the resource.
            ImageView ivDesign = (ImageView) holder.getView(R.id.iv_item_cover);
            MainApp.getInstance().displayImageWithResource(item.getCover(), ivDesign, R.mipmap.bg_middle);
            holder.setText(R.id.tv_item_name, item.getTitle());
            // One listener, the adapter itself, serves every cell, so the item is attached as a
            // tag on the cover view.
            holder.setOnClickListener(R.id.iv_item_cover, this);
            holder.setTag(R.id.iv_item_cover, R.id.item_tag, item);
        }

        @Override
        public void onClick(View v) {
            // The tag read here is the one set in convert, so it holds the case shown in the
            // tapped cell.
            ProjectCaseItemEntity m = (ProjectCaseItemEntity) v.getTag(R.id.item_tag);
            openCaseInfo(m.getId());
        }
    }

    /**
     * The case id is passed in a Bundle under the "id" key.
     */
    private void openCaseInfo(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        ActivityNavigator.startActivityWithBundle(this, CaseInfoActivity.class, bundle);
    }

    // The first event of each kind only marks the data as loaded; later ones reopen the popup
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseInfoEvent(BaseInfoEvent event){
        // Events with any other tag fall through and are ignored.
        String tag = event.getTag();
        if ("case_cate".equals(tag)){
            // A failed load shows the server message and still sets the flag, so the next
            // successful load reopens the popup.
            if (event.getStatus() == Status.FAIL){
                MainApp.getInstance().showToast(event.getMessage());
            } else if (categoryLoaded){
                showCategoryPopup();
            }
            categoryLoaded = true;
        } else if ("case_style".equals(tag)){
            // As for categories, a failed style load shows the message and still marks styles as
            // loaded.
            if (event.getStatus() == Status.FAIL){
                MainApp.getInstance().showToast(event.getMessage());
            } else if (styleLoaded){
                showStylePopup();
            }
            styleLoaded = true;
        }
    }
}
