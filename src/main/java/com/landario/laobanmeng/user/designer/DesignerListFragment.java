/*
 * Shows a paged designer list below a header holding two filter tabs, design category on the left
 * and district on the right, each opening a TabPopup. The chosen filters live in categoryId and
 * areaId. When a popup is dismissed, its listener reads the selected tab and updates the id; only
 * if the id changed does it clear the list and refresh, so createPageCall sends the new filters.
 * Tab lists come from BaseInfoCache; on a cache miss a load is started, and onBaseInfoEvent
 * rebuilds the tabs once it succeeds.
 */
package com.landario.laobanmeng.user.designer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.adapter.DesignerListAdapter;
import com.landario.laobanmeng.user.adapter.TabAdapter;
import com.landario.laobanmeng.user.entity.AreaEntity;
import com.landario.laobanmeng.user.entity.BasePageResEntity;
import com.landario.laobanmeng.user.entity.DesignCategoryEntity;
import com.landario.laobanmeng.user.entity.DesignerListEntity;
import com.landario.laobanmeng.user.entity.TabItemEntity;
import com.landario.laobanmeng.user.enums.Status;
import com.landario.laobanmeng.user.event.BaseInfoEvent;
import com.landario.laobanmeng.user.manager.BaseInfoCache;
import com.landario.laobanmeng.user.manager.MapHelper;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.BaseRefreshFragment;
import com.landario.laobanmeng.user.ui.popup.TabPopup;
import com.landario.laobanmeng.user.ui.view.CustomTabLayout;
import com.landario.laobanmeng.user.ui.view.HeaderView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 设计师列表PageList模式
 */
public class DesignerListFragment extends BaseRefreshFragment<DesignerListEntity> implements CustomTabLayout.TabClickListener {
    private HeaderView header;
    private CustomTabLayout tabLayout;
    private TabAdapter<DesignCategoryEntity> categoryAdapter;
    private TabAdapter<AreaEntity> areaAdapter;
    private TabPopup categoryPopup;
    private TabPopup areaPopup;
    /**
     * Empty string means the whole city; it is sent as district_id unchanged.
     */
    private String areaId;
    /**
     * City whose areas fill the district tabs; refreshed on resume, with a fixed fallback id when
     * no city is known.
     */
    private String cityId;
    /**
     * Null means all categories; it starts null, so the first dismissal with the all tab picked
     * causes no reload.
     */
    private String categoryId;
    /**
     * The first entry is always the all tab with a null entity; cached categories follow it.
     */
    private List<TabItemEntity<DesignCategoryEntity>> categoryTabs = new ArrayList<>();
    private List<TabItemEntity<AreaEntity>> areaTabs = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.include_designer_header, null);
        tabLayout = (CustomTabLayout) headView.findViewById(R.id.tab_designer);
        header = (HeaderView) headView.findViewById(R.id.header_designer);
        header.setTitleText(R.string.designer_title);
        // 隐藏Header左侧按钮
        header.getLeftText().setVisibility(View.GONE);
        header.getLeftImage().setVisibility(View.GONE);
        header.getLeftImage().setVisibility(View.INVISIBLE);
        addHeaderView(headView);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // areaId starts empty (whole city), and the city falls back to a fixed id when none can be
        // resolved.
        cityId = getCurrentCityId();
        areaId = "";
        if (TextUtils.isEmpty(cityId)) {
            cityId = "233";
        }
        // The reset calls seed both tab lists with their all tab before initPopups builds adapters
        // over those lists. The load calls come last because they call notifyDataSetChanged on
        // those adapters.
        tabLayout.setOnTabClickListener(this);
        resetCategoryTabs();
        resetAreaTabs();
        initPopups();
        loadCategoryTabs();
        loadAreaTabs();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the field is updated here; the area tabs pick up the new city the next time the
        // district tab is opened, since onRightSelected reloads them.
        cityId = getCurrentCityId();
        if (TextUtils.isEmpty(cityId)) {
            cityId = "233";
        }
    }

    /**
     * 重置分类tab数据
     */
    private void resetCategoryTabs() {
        // 分类
        categoryTabs.clear();
        TabItemEntity<DesignCategoryEntity> allCategoryTab = new TabItemEntity<>();
        allCategoryTab.setSelected(false);
        allCategoryTab.setT(null);
        allCategoryTab.setTabName(getString(R.string.common_all));
        categoryTabs.add(allCategoryTab);
    }

    /**
     * 加载设计风格分类
     */
    private void loadCategoryTabs() {
        List<DesignCategoryEntity> categories = BaseInfoCache.getInstance().getCategories();
        List<TabItemEntity<DesignCategoryEntity>> tabs = toCategoryTabs(categories);
        // A null result means the cache had no categories. An async load is started with this
        // fragment's tag, and onBaseInfoEvent fills the tabs later.
        if (tabs != null) {
            categoryTabs.addAll(tabs);
        } else {
            BaseInfoCache.getInstance().loadCategories("DesignerNewFrag");
        }
        // Notified in both branches, so the adapter at least shows the all tab while loading.
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * 重置区域tab数据
     */
    private void resetAreaTabs() {
        areaTabs.clear();
        TabItemEntity<AreaEntity> allAreaTab = new TabItemEntity<>();
        allAreaTab.setTabName(getString(R.string.common_all_city));
        areaTabs.add(allAreaTab);
    }

    /**
     * 加载区域筛选标签
     */
    private void loadAreaTabs() {
        List<AreaEntity> areas = BaseInfoCache.getInstance().getAreas(cityId);
        List<TabItemEntity<AreaEntity>> areasTab = toAreaTabs(areas);
        if (areasTab != null) {
            areaTabs.addAll(areasTab);
        } else {
            BaseInfoCache.getInstance().loadAreas(cityId, "DesignerNewFrag");
        }
        areaAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化下拉筛选框弹窗
     */
    private void initPopups() {
        tabLayout.getRightText().setText(R.string.common_district);
        tabLayout.getLeftText().setText(R.string.all_type);
        areaAdapter = new TabAdapter<>(getActivity(), areaTabs);
        categoryAdapter = new TabAdapter<>(getActivity(), categoryTabs);
        areaPopup = new TabPopup(getActivity(), areaAdapter);
        categoryPopup = new TabPopup(getActivity(), categoryAdapter);
        // Picking an item only dismisses the popup; the dismiss listener below then reads the
        // selection, so outside taps and picks share one path.
        areaAdapter.setFilterItemListener(new TabAdapter.FilterItemListener() {
            @Override
            public void onItemSelected(TabItemEntity data) {
                // Item点击后,直接取消整个Popup
                areaPopup.dismiss();
            }
        });
        categoryAdapter.setFilterItemListener(new TabAdapter.FilterItemListener() {
            @Override
            public void onItemSelected(TabItemEntity data) {
                // Item点击后,直接取消整个Popup
                categoryPopup.dismiss();
            }
        });
        areaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                TabItemEntity<AreaEntity> selected = getSelectedAreaTab();
                // Example: areaId is empty and the user picks a district with id 12. areaId
                // becomes 12, differs from the old value and triggers a reload; picking the same
                // district again later leaves the id equal and skips the reload.
                String oldAreaId = areaId;
                if (selected == null || selected.getT() == null) {
                    // 选择了"全市"
                    areaId = "";
                } else {
                    areaId = selected.getT().getId();
                }
                if (!TextUtils.equals(oldAreaId, areaId)) {
                    reloadData();
                }

                // With nothing selected, the tab label falls back to the generic district text.
                if (selected != null) {
                    tabLayout.getRightText().setText(selected.getTabName());
                } else {
                    tabLayout.getRightText().setText(getString(R.string.common_district));
                }
                tabLayout.resetTabs();
            }
        });

        categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Categories use null rather than "" for "all"; createPageCall turns null into "" in
                // the request.
                String oldCategoryId = categoryId;
                TabItemEntity<DesignCategoryEntity> selected = getSelectedCategoryTab();
                if (selected == null || selected.getT() == null) {
                    // 选择了"全部"
                    categoryId = null;
                } else {
                    categoryId = String.valueOf(selected.getT().getId());
                }
                // Both null (all before and after) count as equal, so reselecting all does not
                // reload.
                if (!TextUtils.equals(oldCategoryId, categoryId)) {
                    reloadData();
                }
                if (selected != null) {
                    tabLayout.getLeftText().setText(selected.getTabName());
                } else {
                    tabLayout.getLeftText().setText(getString(R.string.all_type));
                }
                tabLayout.resetTabs();
            }
        });
    }

    /**
     * 获取选中的区域筛选Tab
     * @return 选中区域Tab
     */
    private TabItemEntity<AreaEntity> getSelectedAreaTab() {
        for (TabItemEntity<AreaEntity> entity : areaTabs) {
            if (entity.isSelected()) {
                return entity;
            }
        }
        return null;
    }

    /**
     * 获取选中的分类风格Tab
     * @return 选中分类风格Tab
     */
    private TabItemEntity<DesignCategoryEntity> getSelectedCategoryTab() {
        for (TabItemEntity<DesignCategoryEntity> entity : categoryTabs) {
            if (entity.isSelected()) {
                return entity;
            }
        }
        return null;
    }

    /**
     * 获取当前定位城市ID<br/>
     * 若无自己选定城市,则取定位到的城市<br/>
     * @return 当前城市ID
     */
    private String getCurrentCityId() {
        // A city chosen in the app takes precedence; otherwise the inner entry of the located city
        // is used. An empty id is replaced by the fixed default in the callers.
        AreaEntity currentCity = MapHelper.getInstance().getCurrentCity();
        if (currentCity == null) {
            currentCity = MapHelper.getInstance().getLocationCity().getInnerLocation();
        }
        return currentCity.getId();
    }

    /**
     * 重新加载数据
     */
    private void reloadData() {
        // Clearing and notifying before autoRefresh makes the rows of the old filter disappear
        // before the refresh starts.
        getDataList().clear();
        getAdapter().notifyDataSetChanged();
        autoRefresh();
    }

    @Override
    public void initData() {
        // The adapter shares getDataList with the base class, which is why reloadData can clear
        // that list and notify getAdapter.
        setAdapter(new DesignerListAdapter(getActivity(), getRecyclerView(), getDataList()));
    }

    @Override
    public Call<BasePageResEntity<DesignerListEntity>> createPageCall(int page) {
        // Filters are read from the fields at call time, so every page after a reload uses the
        // current category and district; style_id is always sent empty.
        Map<String, Object> params = ParamHelper.createPageParams(page);
        // Example: a null categoryId sends cate_id as empty, while a categoryId of 5 sends 5.
        params.put("cate_id", (categoryId == null) ? "" : categoryId);
        params.put("district_id", areaId);
        params.put("sessionid", UserManager.getInstance().getUser().getSessionid());
        params.put("style_id", "");
        return RetrofitClient.getInstance().getService().getDesignerPageList(ParamHelper.formatObjectParams(params));
    }

    @Override
    public void onRightSelected(boolean isSelected) {
        // Closing the other popup first keeps at most one drop-down open; its dismiss listener
        // applies that popup's current selection.
        if (categoryPopup.isShowing()) {
            categoryPopup.dismiss();
        }
        // Rebuilding marks the tab of the current district again, so a dismissal without a pick
        // keeps the area filter.
        resetAreaTabs();
        loadAreaTabs();
        // When the tab is deselected the popup is dismissed, which runs the same dismiss listener
        // as picking an item.
        if (isSelected) {
            areaPopup.showAsDropDown(tabLayout);
        } else {
            areaPopup.dismiss();
        }
    }

    @Override
    public void onLeftSelected(boolean isSelected) {
        if (areaPopup.isShowing()) {
            areaPopup.dismiss();
        }
        // Rebuilding from the cache re-marks the tab matching categoryId, so the current category
        // shows as selected when the popup opens.
        resetCategoryTabs();
        loadCategoryTabs();
        if (isSelected) {
            categoryPopup.showAsDropDown(tabLayout);
        } else {
            categoryPopup.dismiss();
        }
    }

    /**
     * 转换成分类风格标签集合
     * @param originData 原始风格分类集合
     * @return 风格Tab标签集合
     */
    private List<TabItemEntity<DesignCategoryEntity>> toCategoryTabs(List<DesignCategoryEntity> originData) {
        // Returns null rather than an empty list for missing data, which is what makes
        // loadCategoryTabs start a cache load.
        if (originData == null || originData.isEmpty()) {
            return null;
        }
        List<TabItemEntity<DesignCategoryEntity>> resultData = new ArrayList<>();
        for (DesignCategoryEntity entity : originData) {
            TabItemEntity<DesignCategoryEntity> tabEntity = new TabItemEntity<>();
            tabEntity.setSelected(TextUtils.equals(entity.getId(), categoryId));
            tabEntity.setT(entity);
            tabEntity.setTabName(entity.getItem_name());
            resultData.add(tabEntity);
        }
        return resultData;
    }

    /**
     * 转换成区域筛选标签
     * @param originData 原始区域筛选集合
     * @return 区域筛选标签集合
     */
    private List<TabItemEntity<AreaEntity>> toAreaTabs(List<AreaEntity> originData) {
        if (originData == null || originData.isEmpty()) {
            return null;
        }
        List<TabItemEntity<AreaEntity>> resultData = new ArrayList<>();
        for (AreaEntity entity : originData) {
            TabItemEntity<AreaEntity> tabEntity = new TabItemEntity<>();
            tabEntity.setSelected(TextUtils.equals(entity.getId(), areaId));
            tabEntity.setT(entity);
            tabEntity.setTabName(entity.getArea_name());
            resultData.add(tabEntity);
        }
        return resultData;
    }

    /**
     * 加载基础信息监听
     * @param event 加载基础信息变更事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseInfoEvent(BaseInfoEvent event) {
        // An event without an id is taken as the category load, and one with an id as an area
        // load. The id is not compared with the field cityId, so the areas reloaded are those of
        // the current field city.
        String cityId = event.getId();
        Status status = event.getStatus();
        boolean success = status == Status.SUCCESS;
        if (cityId == null) {
            if (success) {
                resetCategoryTabs();
                loadCategoryTabs();
            }
        } else {
            if (success) {
                resetAreaTabs();
                loadAreaTabs();
            }
        }
        // Only events carrying this fragment's load tag close the loading dialog, so loads started
        // elsewhere leave it alone.
        if ("DesignerNewFrag".equals(event.getTag())) {
            dismissLoadingDialog();
        }
    }
}
