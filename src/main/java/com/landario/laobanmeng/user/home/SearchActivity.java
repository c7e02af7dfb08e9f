/*
 * Hosts a search box over a two-page pager: page 0 is a DesignerListFragment and page 1 a
 * DesignStyleFragment, and each edit to edtSearch sends the trimmed keyword to them. A non-empty
 * keyword runs search on both and reveals the tab bar. An empty keyword makes the style fragment
 * search with the empty string and then clears both fragments' data. initData attaches the watcher
 * and then calls setUpPager, which must have set both fragment fields before the first text
 * change, and the cancel button empties the box through that same watcher.
 */
package com.landario.laobanmeng.user.home;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.laobanmeng.user.R;
import com.landario.laobanmeng.user.ui.BaseActivity;

import java.lang.reflect.Field;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.tab_search)
    TabLayout tabSearch;
    @BindView(R.id.vp_search)
    ViewPager vpSearch;
    private DesignerListFragment designerFragment;
    private DesignStyleFragment styleFragment;
    private String keyword = "";
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Trimmed, so "  sofa " searches for "sofa", and a box holding only spaces counts as
            // empty.
            keyword = s.toString().trim();
            Log.e("SearchActivity", "--------->keyword = " + keyword);
            if (keyword.length() != 0) {
            //开启搜索
                styleFragment.search(keyword);
                designerFragment.search(keyword);
                // The tab bar is shown here; nothing in this class hides it again when the box is
                // cleared.
                tabSearch.setVisibility(View.VISIBLE);
            } else {
                //关闭搜索
                //加载全部
                styleFragment.search(keyword);
                try {
                    styleFragment.clearData();
                    designerFragment.clearData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search);
    }

    @Override
    public void initData() {
        //搜索框监听
        edtSearch.addTextChangedListener(textWatcher);
        setUpPager();

    }

    private void setUpPager() {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // after the activity is recreated the existing fragment is reused instead of a second
        // instance being created.
        designerFragment = (DesignerListFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + vpSearch.getId() + ":0");
        if (designerFragment == null) {
            designerFragment = new DesignerListFragment();
        }
        styleFragment = (DesignStyleFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + vpSearch.getId() + ":1");
        if (styleFragment == null) {
            styleFragment = new DesignStyleFragment();
        }
        vpSearch.setAdapter(new SearchPagerAdapter(getSupportFragmentManager()));
        // Keeps both pages' fragments alive, so each can receive search calls while the other page
        // is showing.
        vpSearch.setOffscreenPageLimit(2);
        tabSearch.setupWithViewPager(vpSearch);
        setTabIndicatorPadding(tabSearch, 30, 30);

    }

    @OnClick({R.id.btnBack, R.id.txt_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.txt_cancel:
                // Setting empty text fires the watcher with an empty keyword, which runs the
                // clearing path.
                edtSearch.setText("");
                break;
            default:
                break;
        }
    }
    /**
     * Reaches TabLayout's private mTabStrip field by reflection and gives each tab view zero
     * padding, equal weight (width 0, weight 1) and the given side margins. Margins are converted
     * from dp with the system display metrics; for example, 30dp at density 2.0 becomes 60 pixels,
     * and the int cast drops any fraction.
     */
    public void setTabIndicatorPadding(TabLayout tabLayout, int leftDip, int rightDip) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    private class SearchPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        public SearchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances set in setUpPager rather than new ones: position 0 gives
            // designerFragment and any other position gives styleFragment.
            return (position == 0 ? designerFragment : styleFragment);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (position == 0 ? getString(R.string.designer_title) : getString(R.string.home_find_decoration_style_title));
        }
    }
}
