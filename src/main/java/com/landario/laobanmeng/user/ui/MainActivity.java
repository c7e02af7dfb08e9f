/*
 * Builds the app's main screen from two lists filled in step by initData: one fragment and one tab
 * entry per area, in the same order, so tab i always shows fragment i. The fragments go to a pager
 * through an adapter, and the entries go to the bottom tab bar. Selection is mirrored both ways.
 * Choosing a tab moves the pager without animation, and a page change, such as a swipe, moves the
 * tab highlight.
 */
package com.landario.laobanmeng.user.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.designer.DesignerListFragment;
import com.landario.laobanmeng.user.entity.TabEntity;
import com.landario.laobanmeng.user.home.HomeFrag;
import com.landario.laobanmeng.user.market.MarketFrag;
import com.landario.laobanmeng.user.user.UserCenterFrag;

import java.util.ArrayList;

/**
 * The main screen: one tab per area fragment, switched by the bottom tab bar.
 */
public class MainActivity extends BaseActivity {
    /**
     * Neither view is assigned in this class, but initData calls methods on both, so they must be
     * set before initData runs.
     */
    ViewPager vp_main;
    CommonTabLayout tab_main_vp;
    /**
     * Index i here must match index i in tabs, because the pager and the tab bar both work only by
     * position.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<CustomTabEntity> tabs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
    }

    @Override
    public void initData() {
        fragments.add(new HomeFrag());
        tabs.add(new TabEntity(this, R.string.main_tab_home, R.mipmap.icon_home_green, R.mipmap.icon_home_gray));
        fragments.add(new DesignerListFragment());
        tabs.add(new TabEntity(this, R.string.main_tab_designer, R.mipmap.icon_tab_designer_green, R.mipmap.icon_tab_designer_gray));
        fragments.add(new MarketFrag());
        tabs.add(new TabEntity(this, R.string.main_tab_market, R.mipmap.icon_tab_market_green, R.mipmap.icon_tab_market_gray));
        fragments.add(new UserCenterFrag());
        tabs.add(new TabEntity(this, R.string.main_tab_user, R.mipmap.icon_tab_user_green, R.mipmap.icon_tab_user_gray));
        // The limit equals the page count, here 4, so the pager keeps every fragment alive while
        // switching. Math.max keeps the limit at least 1 even if the list were empty.
        vp_main.setOffscreenPageLimit(Math.max(1, fragments.size()));
        vp_main.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instance. FragmentPagerAdapter only asks for an item when
                // its fragment manager holds no fragment for that position yet.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        tab_main_vp.setTabData(tabs);
        tab_main_vp.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false switches pages without the slide animation.
                vp_main.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        vp_main.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the page changes by swiping. After a tab tap it
                // selects the already selected tab again.
                tab_main_vp.setCurrentTab(position);
            }
        });
    }
}
