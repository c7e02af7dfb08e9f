/*
 * Shows a shop's orders as three tabs over a ViewPager, each page a ShopOrderListFragment created
 * with index 0, 1 or 2. initData builds the pager before the tab strip. Two listeners keep the two
 * in step: tapping a tab jumps the pager to that page, and selecting a page, for example by
 * swiping, moves the highlighted tab. The adapter creates each fragment on first request and keeps
 * it in an activity field.
 */
package com.landario.laobanmeng.user.user.shoporder;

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

public class ShopOrderListActivity extends BaseEventActivity {

    @BindView(R.id.vp_shop_order)
    ViewPager vpShopOrder;
    /**
     * Tab entries for the CommonTabLayout; their order must match the page indices returned by
     * TabPagerAdapter.
     */
    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();
    /**
     * One cached fragment per page index, filled lazily by TabPagerAdapter.getItem and reused on
     * later calls.
     */
    private ShopOrderListFragment tabFragment0;
    private ShopOrderListFragment tabFragment1;
    private ShopOrderListFragment tabFragment2;
    private HeaderView headerView;
    private TabPagerAdapter pagerAdapter;
    private CommonTabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shop_order_list);
    }

    @Override
    public void initHeader() {
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setTitleText(R.string.shop_order_list_title);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(headerView);
    }

    @Override
    public void initData() {
        // The pager must exist first because setUpTabs wires tab clicks to vpShopOrder.
        setUpPager();
        setUpTabs();
    }

    private void setUpTabs() {
        tabLayout = (CommonTabLayout) findViewById(R.id.tab_shop_order_list);
        // Clearing first means a repeated initData call does not leave duplicate tabs.
        tabItems.clear();
        tabItems.add(new TabEntity(this, R.string.shop_order_list_tab_1, R.mipmap.icon_home_gray, R.mipmap.icon_home_green));
        tabItems.add(new TabEntity(this, R.string.shop_order_list_tab_2, R.mipmap.icon_home_gray, R.mipmap.icon_home_green));
        tabItems.add(new TabEntity(this, R.string.shop_order_list_tab_3, R.mipmap.icon_home_gray, R.mipmap.icon_home_green));
        tabLayout.setTabData(tabItems);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                // Passing false switches pages with no scroll animation, so a tap far from the
                // current tab moves there at once.
                vpShopOrder.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    private void setUpPager() {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        vpShopOrder.setAdapter(pagerAdapter);
        // A limit of 3 is at least the page count, so all three fragments stay alive and keep
        // their state while the user switches tabs.
        vpShopOrder.setOffscreenPageLimit(3);
        vpShopOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors swipes back to the tab strip; tabLayout is assigned later in setUpTabs,
                // so this relies on no page being selected before then.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Inner class so that getItem can read and fill the activity's cached fragment fields.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // Each tab's fragment is created on first request and then reused.
        @Override
        public Fragment getItem(int position) {
            // A position outside 0 to 2 falls through the switch and returns null; getCount keeps
            // positions in that range.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (tabFragment0 == null) {
                        tabFragment0 = ShopOrderListFragment.newInstance(0);
                    }
                    fragment = tabFragment0;
                    break;
                case 1:
                    if (tabFragment1 == null) {
                        tabFragment1 = ShopOrderListFragment.newInstance(1);
                    }
                    fragment = tabFragment1;
                    break;
                case 2:
                    if (tabFragment2 == null) {
                        tabFragment2 = ShopOrderListFragment.newInstance(2);
                    }
                    fragment = tabFragment2;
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
