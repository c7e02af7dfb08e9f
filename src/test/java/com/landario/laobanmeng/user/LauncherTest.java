/*
 * Robolectric tests of the app's start-up path: the application object and its database session,
 * the splash on a later launch that imports the city table and then opens MainActivity, the
 * guide's five pages, the main screen's four tabs and WebActivity. Each test builds its activity
 * directly or takes the one a previous screen started, and checks what it shows or starts.
 */
package com.landario.laobanmeng.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.landario.laobanmeng.user.launcher.GuideActivity;
import com.landario.laobanmeng.user.launcher.SplashActivity;
import com.landario.laobanmeng.user.prefs.LaunchSettings;
import com.landario.laobanmeng.user.ui.MainActivity;
import com.landario.laobanmeng.user.ui.WebActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start, the splash and its city import, the guide, the main screen, a web page. */
public class LauncherTest extends AppTestBase {

    @Test
    public void appStartsWithItsStores() {
        // The application the test runs under must be the same object the static
        // MainApp.getInstance() returns; it starts with a city DAO and no signed-in user.
        assertSame(app(), MainApp.getInstance());
        assertNotNull(app().getDaoSession().getCityDao());
        assertTrue(!app().isLoggedIn());
    }

    @Test
    public void laterLaunchImportsCitiesAndGoesStraightToMain() {
        // Setting the launch flag marks the app as launched before, so the splash goes to
        // MainActivity rather than to the guide.
        LaunchSettings.setLaunchApp(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        CityDao cities = app().getDaoSession().getCityDao();
        // The import runs after setup returns; five rows mean it has finished.
        waitFor(() -> cities.count() == 5);
        // The clock runs 3500 ms so the splash's delayed switch to MainActivity happens within the
        // test.
        runClock(3500);
        MainActivity main = next(MainActivity.class);
        assertNotNull(main.findViewById(R.id.tab_main_vp));
        // Looks up one imported row by city id through greenDAO's query builder; unique() returns
        // the single match.
        assertEquals("杭州市", cities.queryBuilder().where(CityDao.Properties.cityId.eq("330100")).unique().getCityName());
    }

    @Test
    public void mainSwitchesBetweenItsFourTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tab_main_vp);
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main);
        assertEquals(4, tabs.getChildCount());
        assertEquals(Arrays.asList("首页", "设计师", "商城", "我的"), texts(tabs));
        // Tabs and pager are kept in step both ways: a tab click moves the pager, and moving the
        // pager selects the tab.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        assertTrue(tabs.getChildAt(3).isSelected());
    }

    @Test
    public void guideShowsFivePagesAndStartsMainFromTheLast() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        // Item 4 is the last of the five pages, counted from zero; the clock then runs 100 ms
        // before the page views are read.
        pager.setCurrentItem(4);
        runClock(100);
        View start = null;
        // Every created page fragment is searched, since the pager keeps neighbouring pages too;
        // the last page is the one whose start view is visible.
        for (android.support.v4.app.Fragment page : guide.getSupportFragmentManager().getFragments()) {
            if (page.getView() != null && page.getView().findViewById(R.id.tv_guide_start).getVisibility() == View.VISIBLE) {
                start = page.getView().findViewById(R.id.tv_guide_start);
            }
        }
        assertNotNull("the last page shows the start button", start);
        start.performClick();
        next(MainActivity.class);
    }

    @Test
    public void webPageOpensItsLink() {
        Bundle extras = new Bundle();
        extras.putString("url_link", "http://127.0.0.1/page.html");
        extras.putString("title", "账单");
        // The link and title reach the screen only through the intent's extras under these keys.
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent(app(), WebActivity.class).putExtras(extras)).setup().get();
        WebView view = (WebView) web.findViewById(R.id.webView);
        // The shadow records the URL passed to loadUrl, so the page is checked without any
        // network.
        assertEquals("http://127.0.0.1/page.html", shadowOf(view).getLastLoadedUrl());
        assertTrue(texts(web.getWindow().getDecorView()).contains("账单"));
    }
}
