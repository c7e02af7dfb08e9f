/*
 * Hosts four design-order lists in a pager under a tab strip, with a titled header. initData
 * builds the tabs and then the pager. Tab taps move the pager and page swipes move the tab, so
 * both stay in step by index. The adapter creates each list the first time its position is
 * requested and keeps it in a field for reuse.
 */
package com.landario.laobanmeng.user.user.designorder;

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
import com.landario.laobanmeng.user.ui.view.FixedViewPager;
import com.landario.laobanmeng.user.ui.view.HeaderView;

import java.util.ArrayList;

public class DesignOrderListActivity extends BaseEventActivity {

    @BindView(R.id.tab_designer_order)
    CommonTabLayout tab_designer_order;
    @BindView(R.id.vp_designer_order)
    FixedViewPager vp_designer_order;
    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();
    private OrderPagerAdapter pagerAdapter;
    /**
     * Cached pages, one per tab, created lazily by OrderPagerAdapter.getItem.
     */
    private DesignOrderListFragment fragmentBefore;
    private DesignOrderListFragment fragmentIng;
    private DesignOrderListFragment fragmentFinish;
    private DesignOrderListFragment fragmentPrepare;
    private HeaderView header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_designer_order);
    }
    private void setUpTabs() {
        // Clearing first keeps a repeated call from appending a second set of four tabs.
        tabItems.clear();
        // Tab order must match getItem positions: prepare is 0, before is 1, ing is 2 and finish
        // is 3. All four tabs share the same two icons.
        tabItems.add(new TabEntity(this, R.string.designer_order_prepare,R.mipmap.icon_home_gray,R.mipmap.icon_home_green));
        tabItems.add(new TabEntity(this,R.string.designer_order_before,R.mipmap.icon_home_gray,R.mipmap.icon_home_green));
        tabItems.add(new TabEntity(this,R.string.designer_order_ing,R.mipmap.icon_home_gray,R.mipmap.icon_home_green));
        tabItems.add(new TabEntity(this,R.string.designer_order_finish,R.mipmap.icon_home_gray,R.mipmap.icon_home_green));
        tab_designer_order.setTabData(tabItems);
        tab_designer_order.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false jumps straight to the page without the slide animation.
                vp_designer_order.setCurrentItem(position, false);

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void initHeader() {
        super.initHeader();
        header = new HeaderView(this);
        header.setTitleText(R.string.designer_order_title);
        header.setHeaderActions(new ActivityHeaderListener(this));
        setHeaderLayout(header);
    }

    @Override
    public void initData() {
        // Tabs are set up first so the tab strip has its data before the pager's page listener
        // starts calling setCurrentTab.
        setUpTabs();
        setUpPager();
    }

    private void setUpPager() {
        vp_designer_order.setIsScrollabe(true);
        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        vp_designer_order.setAdapter(pagerAdapter);
        vp_designer_order.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the selected tab in step with swipes.
                tab_designer_order.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Each position reuses the single instance held in its activity field.
     */
    public class OrderPagerAdapter extends FragmentPagerAdapter {
        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment frag = null;
            // Maps position to list type: 0 gives 1, 1 gives 2, 2 gives 3, and any other position
            // gives 4. For example, position 3 hits default and returns fragmentFinish built with
            // 4.
            switch (position) {
                case 0:
                    if (fragmentPrepare == null) {
                        fragmentPrepare = DesignOrderListFragment.newInstance(1);
                    }
                    frag = fragmentPrepare;
                    break;
                case 1:
                    if (fragmentBefore == null) {
                        fragmentBefore = DesignOrderListFragment.newInstance(2);
                    }
                    frag = fragmentBefore;
                    break;
                case 2:
                    if (fragmentIng == null) {
                        fragmentIng = DesignOrderListFragment.newInstance(3);
                    }
                    frag = fragmentIng;
                    break;
                default:
                    if (fragmentFinish == null) {
                        fragmentFinish = DesignOrderListFragment.newInstance(4);
                    }
                    frag = fragmentFinish;
                    break;
            }
            return frag;
        }

        @Override
        public int getCount() {
            // Must equal the number of tabs added in setUpTabs.
            return 4;
        }
    }
}
