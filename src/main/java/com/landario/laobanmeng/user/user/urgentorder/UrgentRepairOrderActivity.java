/*
 * Shows a user's urgent repair orders as three swipeable pages under a matching three-tab strip,
 * each page an UrgentRepairOrderListFragment built with its own index. initData fills the tab
 * strip first and then attaches the pager adapter. A tab tap moves the pager and a swipe moves the
 * tab highlight, so both widgets stay on the same position. initHeader sets a fixed title and
 * wires the header to ActivityHeaderListener.
 */
package com.landario.laobanmeng.user.user.urgentorder;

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
import com.landario.laobanmeng.user.ui.BaseActivity;
import com.landario.laobanmeng.user.ui.view.HeaderView;

import java.util.ArrayList;

public class UrgentRepairOrderActivity extends BaseActivity {

    @BindView(R.id.tab_user_repair)
    CommonTabLayout tab_user_repair;
    @BindView(R.id.vp_user_repair)
    ViewPager vp_user_repair;

    private HeaderView headerView;
    /**
     * Tab descriptors handed to the tab strip; setUpTabs clears the list first, so calling it
     * again does not stack duplicate tabs.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Page fragments cached on the activity; the adapter creates each one on first request and
     * returns that same instance afterwards.
     */
    private UrgentRepairOrderListFragment firstFragment, secondFragment,thirdFragment;

    private OrderPagerAdapter pagerAdapter;

    /**
     * Only sets the layout; the tabs, pager and header are built in the initData and initHeader
     * overrides.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_urgent_repair_order_list);
    }

    private void setUpTabs(){
        tabEntities.clear();
        // The three tabs differ only in their label string and all share the same gray and green
        // icon pair.
        tabEntities.add(new TabEntity(this,R.string.repair_new, R.mipmap.icon_home_gray, R.mipmap.icon_home_green));
        tabEntities.add(new TabEntity(this,R.string.repair_wait, R.mipmap.icon_home_gray, R.mipmap.icon_home_green));
        tabEntities.add(new TabEntity(this,R.string.repair_finish, R.mipmap.icon_home_gray, R.mipmap.icon_home_green));
        tab_user_repair.setTabData(tabEntities);
        tab_user_repair.setOnTabSelectListener(new OnTabSelectListener(){
            @Override
            public void onTabSelect(int position){
                // Passing false jumps straight to the page without a smooth scroll.
                vp_user_repair.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position){

            }
        });
    }

    @Override
    public void initData() {
        setUpTabs();
        setUpPager();
    }

    /**
     * Must run after setUpTabs, because the page listener calls setCurrentTab on the tab strip
     * that setUpTabs has filled.
     */
    private void setUpPager() {
        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        vp_user_repair.setAdapter(pagerAdapter);
        vp_user_repair.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){

            }

            @Override
            public void onPageSelected(int position){
                // Keeps the tab highlight in step when the user swipes the pager instead of
                // tapping a tab.
                tab_user_repair.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state){

            }
        });
    }

    @Override
    public void initHeader() {
        super.initHeader();
        headerView = new HeaderView(this);
        headerView.setTitleText(R.string.urgent_repair_order_title);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(headerView);
    }

    /**
     * Maps pager positions to the cached list fragments; FragmentPagerAdapter calls getItem only
     * for pages it has not already added to the fragment manager.
     */
    public class OrderPagerAdapter extends FragmentPagerAdapter
    {
        public OrderPagerAdapter(FragmentManager fm){
            super(fm);
        }

        @Override
        public Fragment getItem(int position){
            // The fragment index is the position plus one: 0 gives newInstance(1), 1 gives
            // newInstance(2), and 2 or any other value falls through to newInstance(3).
            switch (position){
                case 0:
                    if (null == firstFragment)
                    {
                        firstFragment = UrgentRepairOrderListFragment.newInstance(1);
                    }
                    return firstFragment;
                case 1:
                    if (null == secondFragment)
                    {
                        secondFragment = UrgentRepairOrderListFragment.newInstance(2);
                    }
                    return secondFragment;
                case 2:
                default:
                    if (null == thirdFragment)
                    {
                        thirdFragment = UrgentRepairOrderListFragment.newInstance(3);
                    }
                    return thirdFragment;
            }
        }

        @Override
        public int getCount(){
            // Must match the three tabs built in setUpTabs, since both widgets are driven by the
            // same position.
            return 3;
        }
    }
}
