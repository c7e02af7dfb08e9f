/*
 * Builds the message centre: a header with a title and the shared activity header actions, then
 * three tabs over a swipeable pager. initData first looks up both views, then fills the fragment
 * and tab lists in matching order, so position i of the tab bar and of the pager always refer to
 * the same page. The system and order pages are the same fragment class, created with different
 * type strings. Tab taps move the pager without animation, and page changes move the tab
 * highlight.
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
import com.landario.laobanmeng.user.entity.TabEntity;
import com.landario.laobanmeng.user.listenerImpl.ActivityHeaderListener;
import com.landario.laobanmeng.user.ui.view.FixedViewPager;
import com.landario.laobanmeng.user.ui.view.HeaderView;
import com.landario.laobanmeng.user.user.PushMsgFragment;

import java.util.ArrayList;

/**
 * The message centre: the chat conversations (MsgFragment), then the server's system and order
 * messages (PushMsgFragment), one tab each.
 */
public class MsgActivity extends BaseActivity {
    private CommonTabLayout tab_msg;
    private FixedViewPager vp_msg;
    /**
     * Shares index order with tabs, so a new page must be added to both lists at the same
     * position.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<CustomTabEntity> tabs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_msg);
    }

    @Override
    public void initHeader() {
        super.initHeader();
        HeaderView headerView = new HeaderView(this);
        headerView.setTitleText(R.string.msg_title);
        setHeaderLayout(headerView);
        headerView.setHeaderActions(new ActivityHeaderListener(this));
    }

    @Override
    public void initData() {
        // Both views are looked up here, so initData must run after onCreate has inflated act_msg
        // with setContentView.
        tab_msg = (CommonTabLayout) findViewById(R.id.tab_msg);
        vp_msg = (FixedViewPager) findViewById(R.id.vp_msg);
        fragments.add(new MsgFragment());
        // All three tabs use the same home icon pair; only the label string differs.
        tabs.add(new TabEntity(this, R.string.msg_tab_chat, R.mipmap.icon_home_green, R.mipmap.icon_home_gray));
        // The pages differ only by the type string passed in: "system" here and "order" for the
        // next page.
        fragments.add(PushMsgFragment.newInstance("system"));
        tabs.add(new TabEntity(this, R.string.msg_tab_system, R.mipmap.icon_home_green, R.mipmap.icon_home_gray));
        fragments.add(PushMsgFragment.newInstance("order"));
        tabs.add(new TabEntity(this, R.string.msg_tab_order, R.mipmap.icon_home_green, R.mipmap.icon_home_gray));
        tab_msg.setTabData(tabs);
        tab_msg.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp_msg.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Turns on swiping between pages for this custom pager.
        vp_msg.setIsScrollabe(true);
        // No offscreen page limit is set here, unlike on the main screen, so the pager uses
        // ViewPager's default limit of one page on each side.
        vp_msg.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        vp_msg.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tab in step with swipes.
                tab_msg.setCurrentTab(position);
            }
        });
    }
}
