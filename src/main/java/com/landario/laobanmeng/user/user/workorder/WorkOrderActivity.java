/*
 * Shows the user's work orders on three pages of a ViewPager, with a tab strip above it. initData,
 * a base-class hook, builds the tabs first and then the pager. A listener on each widget moves the
 * other one, so the selected tab and the visible page stay in step. onCreate only sets the layout,
 * and the header is built in the initHeader hook. The pager adapter gives each page one cached
 * list fragment, created on first request with a status argument of 1, 2 or 3. The tab count and
 * the adapter's getCount must stay equal.
 */
package com.landario.laobanmeng.user.user.workorder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.entity.TabEntity;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.ui.BaseEventActivity;
import com.landario.laobanmeng.user.ui.view.HeaderView;

import java.util.ArrayList;

/**
 * 我的工单
 */
public class WorkOrderActivity extends BaseEventActivity {

    /**
     * Source list for the tab strip; it is cleared before each refill, so calling setUpTabs again
     * gives three tabs rather than six.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    private WorkOrderPagerAdapter pagerAdapter;

    @BindView(R.id.tab_user_repair)
    CommonTabLayout tab_user_repair;;

    @BindView(R.id.vp_user_repair)
    ViewPager vp_user_repair;;

    private HeaderView headerView;

    /**
     * Cached page fragments, one per page; each is created on the first getItem for its position
     * and returned unchanged afterwards.
     */
    private WorkOrderListFragment newFragment;
    private WorkOrderListFragment waitFragment;
    private WorkOrderListFragment finishFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No bound view is used here; the tab strip, pager and header are touched only in initData
        // and initHeader.
        setContentView(R.layout.act_my_urgent_repair_order_list);
    }

    private void setUpTabs() {
        tabEntities.clear();
        tabEntities.add(new TabEntity(this, R.string.work_order_new, R.mipmap.icon_home_gray, R.mipmap.icon_home_green));
        tabEntities.add(new TabEntity(this, R.string.work_order_wait, R.mipmap.icon_home_gray, R.mipmap.icon_home_green));
        tabEntities.add(new TabEntity(this, R.string.work_order_finish, R.mipmap.icon_home_gray, R.mipmap.icon_home_green));
        // The tab order here sets the page order: tab 0 maps to the status 1 fragment, tab 1 to
        // status 2 and tab 2 to status 3.
        tab_user_repair.setTabData(tabEntities);
        tab_user_repair.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false jumps straight to the page without the smooth-scroll animation.
                vp_user_repair.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void initData() {
        setUpTabs();
        setUpPager();
    }

    private void setUpPager() {
        // The adapter uses the activity's support fragment manager, so the pages belong to this
        // activity.
        pagerAdapter = new WorkOrderPagerAdapter(getSupportFragmentManager());
        vp_user_repair.setAdapter(pagerAdapter);
        vp_user_repair.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the user swipes pages instead of tapping a
                // tab.
                tab_user_repair.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });
    }

    @Override
    public void initHeader() {
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setTitleText(R.string.work_order_title);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(headerView);
    }

    public class WorkOrderPagerAdapter extends FragmentPagerAdapter {

        public WorkOrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 maps to status 1, position 1 maps to status 2, and any other index maps
            // to status 3; for example, position 2 returns finishFragment, created with
            // newInstance(3).
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (newFragment == null) {
                        newFragment = WorkOrderListFragment.newInstance(1);
                    }
                    fragment = newFragment;
                    break;
                case 1:
                    if (waitFragment == null) {
                        waitFragment = WorkOrderListFragment.newInstance(2);
                    }
                    fragment = waitFragment;
                    break;
                // The default branch covers position 2 and any larger index, so it never returns
                // null.
                default:
                    if (finishFragment == null) {
                        finishFragment = WorkOrderListFragment.newInstance(3);
                    }
                    fragment = finishFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must equal the number of tab entries added in setUpTabs.
            return 3;
        }

    }

}
