/*
 * Robolectric tests that drive the home tab of MainActivity and the city screens, asserting on the
 * texts they show and on the intents they start. The layout helpers measure the window at a fixed
 * 480-pixel width so RecyclerViews, pagers and grids create their child views. started() pops the
 * next queued intent, so each test checks its launches in the order its clicks made them. The city
 * tests first run the splash to fill the city table, then use LocationCityActivity and
 * SearchCityActivity, and their choice ends up as MapHelper's current city.
 */
package com.landario.laobanmeng.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landario.laobanmeng.user.entity.AreaEntity;
import com.landario.laobanmeng.user.entity.SupervisionItemResponseEntity;
import com.landario.laobanmeng.user.home.CaseShowActivity;
import com.landario.laobanmeng.user.home.FindDecorationActivity;
import com.landario.laobanmeng.user.home.LocationCityActivity;
import com.landario.laobanmeng.user.home.SearchCityActivity;
import com.landario.laobanmeng.user.home.SupervisionInfoActivity;
import com.landario.laobanmeng.user.home.UrgentRepairActivity;
import com.landario.laobanmeng.user.launcher.SplashActivity;
import com.landario.laobanmeng.user.manager.MapHelper;
import com.landario.laobanmeng.user.prefs.LaunchSettings;
import com.landario.laobanmeng.user.ui.MainActivity;
import com.landario.laobanmeng.user.ui.WebActivity;
import com.landario.laobanmeng.user.ui.view.SlideBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The home page, its foremen, banner and shortcuts; the district popup and the city choice. */
public class HomeTest extends AppTestBase {

    /**
     * Builds MainActivity through its full setup lifecycle and lays it out once, so the home list
     * and banner have sizes before a test reads their children.
     */
    private static MainActivity openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        layout(main);
        return main;
    }

    /**
     * Lays out at a default height of 1600 pixels; a caller that wants fewer rows bound passes a
     * smaller height, as the city list test does with 200.
     */
    static void layout(Activity activity) {
        layout(activity, 1600);
    }

    static void layout(Activity activity, int height) {
        // Measuring with EXACTLY specs and laying out from (0,0) to (480,height) runs a measure
        // and layout pass on the whole window, so RecyclerView binds holders only for the rows
        // that fit in this height; calling it again after data changes binds the new rows.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, height);
    }

    /** The names of the foremen the home list shows, once it has loaded. */
    private static List<String> foremen(MainActivity main) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_home);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<SupervisionItemResponseEntity> adapter = (BaseQuickAdapter<SupervisionItemResponseEntity>) list.getAdapter();
        // The adapter is filled after setup returns, so the names are read only once its data list
        // is non-empty.
        waitFor(() -> !adapter.getData().isEmpty());
        List<String> names = new ArrayList<>();
        for (SupervisionItemResponseEntity foreman : adapter.getData()) {
            names.add(foreman.getUser_name());
        }
        return names;
    }

    /** The intent of the next started activity, which must be of this class (not created). */
    static Intent started(Class<?> type) {
        // getNextStartedActivity removes the intent it returns from the application's queue, so
        // consecutive calls see consecutive launches and a launch already checked is not seen
        // again.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void homeShowsTheCitysRecommendedForemenAndOpensOne() {
        MainActivity main = openHome();
        // The expected names are compared in order, so a change in the order the list receives
        // fails here, not only a change of members.
        assertEquals(Arrays.asList("方建国", "马永胜", "高文斌", "谢国栋", "唐伟明", "许国强"), foremen(main));
        assertTrue(texts(main.findViewById(R.id.rv_home)).containsAll(Arrays.asList("方建国", "已参与30个项目")));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_home);
        // Laid out again so rows filled after the first layout have view holders; without it
        // findViewHolderForAdapterPosition can return null.
        layout(main);
        // Position 2 is the third foreman, whose id the started detail screen must receive.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("3003", started(SupervisionInfoActivity.class).getStringExtra("id"));
    }

    @Test
    public void bannerPagesOpenTheScreensTheyName() {
        MainActivity main = openHome();
        ViewGroup banner = (ViewGroup) main.findViewById(R.id.cb_home_banner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // The banner's pages arrive after setup, so the test waits for an adapter with at least
        // one page before reading the current item.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        // Pages are addressed relative to the item shown at start rather than from zero, since the
        // banner need not begin at item 0.
        int first = pager.getCurrentItem();
        page(main, pager, first).performClick();
        assertEquals("http://127.0.0.1/activity/spring.html", started(WebActivity.class).getStringExtra("url_link"));
        page(main, pager, first + 1).performClick();
        assertEquals("3001", started(SupervisionInfoActivity.class).getStringExtra("id"));
        page(main, pager, first + 2).performClick();
        // Both earlier intents were already taken off the queue by started(), so null here means
        // the third page's click started nothing.
        assertNull("the third banner has no action", shadowOf(app()).getNextStartedActivity());
    }

    /**
     * Returns the page now in view: after jumping to the item without animation and laying out,
     * that page's left edge equals the pager's horizontal scroll offset. For example, with
     * 480-pixel pages and item 3 shown, scrollX is 1440 and the child whose left is 1440 is
     * returned; if no child lines up, an AssertionError is thrown.
     */
    private static View page(Activity activity, ViewPager pager, int item) {
        pager.setCurrentItem(item, false);
        layout(activity);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + item);
    }

    @Test
    public void shortcutsOpenRepairDecorationCasesAndDialTheServicePhone() {
        MainActivity main = openHome();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tab_home_head);
        // The four header cells must carry these labels in this order, since the clicks below go
        // by child index.
        assertEquals(Arrays.asList("加急维修", "找装修", "案例展示", "拨打电话"), texts(tabs));
        tabs.getChildAt(0).performClick();
        started(UrgentRepairActivity.class);
        tabs.getChildAt(1).performClick();
        started(FindDecorationActivity.class);
        tabs.getChildAt(2).performClick();
        started(CaseShowActivity.class);
        // The click is repeated on each check until a dialog is showing, so the test does not rest
        // on the first click alone opening it.
        waitFor(() -> {
            tabs.getChildAt(3).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog dial = ShadowDialog.getLatestDialog();
        assertTrue(texts(dial.getWindow().getDecorView()).contains("4008001234"));
        // Confirming the dialog must start a dial intent, not a call, for the number the dialog
        // showed.
        dial.findViewById(R.id.btnConfirm).performClick();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:4008001234", intent.getDataString());
    }

    @Test
    public void aDistrictNarrowsTheForemenAndReplaceOpensTheCityList() {
        MainActivity main = openHome();
        // Six foremen before filtering, so a single name after choosing a district shows the list
        // was narrowed.
        assertEquals(6, foremen(main).size());
        main.findViewById(R.id.tv_home_head_left).performClick();
        // The district popup appears after the click is handled, so the test waits until a popup
        // exists.
        waitFor(() -> shadowOf(app()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        View content = popup.getContentView();
        List<String> areas = texts(content.findViewById(R.id.gv_pop_home_address));
        assertEquals(Arrays.asList("全部城市", "越秀区", "海珠区", "天河区"), areas);
        ViewGroup grid = (ViewGroup) content.findViewById(R.id.gv_pop_home_address);
        // Child 1 is the first district, after the leading all-cities cell; the click goes to the
        // cell's city text view.
        grid.getChildAt(1).findViewById(R.id.tv_item_city).performClick();
        // Choosing a district must close the popup, refill the list and put the district's name in
        // the header.
        assertTrue(!popup.isShowing());
        assertEquals(Arrays.asList("唐伟明"), foremen(main));
        assertEquals("越秀区", ((android.widget.TextView) main.findViewById(R.id.tv_home_head_left)).getText().toString());

        main.findViewById(R.id.tv_home_head_left).performClick();
        // A second click builds a new popup window, so waiting for one that differs from the first
        // keeps the test off the dismissed one.
        waitFor(() -> shadowOf(app()).getLatestPopupWindow() != popup);
        // The replace row of the new popup opens the city list.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_pop_home_address_replace).performClick();
        started(LocationCityActivity.class);
    }

    /**
     * Fills the city table the way a later launch does: with the launch flag set, the splash
     * imports the cities and the test waits until the table holds five. The started-activity queue
     * is then cleared, so the splash's own navigation is not mistaken for a launch under test.
     */
    private static void importCities() {
        LaunchSettings.setLaunchApp(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> app().getDaoSession().getCityDao().count() == 5);
        shadowOf(app()).clearNextStartedActivities();
    }

    @Test
    public void cityListOffersHotAndAllCitiesByLetterAndSetsTheChosenOne() {
        importCities();
        LocationCityActivity cities = Robolectric.buildActivity(LocationCityActivity.class).setup().get();
        layout(cities);
        RecyclerView list = (RecyclerView) cities.findViewById(R.id.rv_location_city);
        View header = list.getChildAt(0);
        // The hot-city grid in the list's header is filled after setup; four cells show it has
        // loaded, and the list is laid out again so the new rows are bound.
        waitFor(() -> ((ViewGroup) header.findViewById(R.id.gv_location_city_hot)).getChildCount() == 4);
        layout(cities);
        List<String> shown = texts(list);
        // Section letters and city names are separate texts in the list; the failure message lists
        // every text shown.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("广州", "B", "北京市", "G", "广州市", "H", "杭州市", "N", "宁波市", "S", "深圳市")));
        assertTrue(texts(header.findViewById(R.id.gv_location_city_hot)).contains("深圳市"));

        SlideBar letters = (SlideBar) cities.findViewById(R.id.slide_bar_location_city);
        // Touches the middle of the ninth slot, index 8 plus half a slot; with a 540-pixel bar and
        // 27 letters a slot is 20 pixels tall and y is 170.
        float y = letters.getHeight() * 8.5f / SlideBar.indexLetters.length; // the slot of "H"
        // A single ACTION_DOWN is enough: the overlay shows the touched letter and the list
        // scrolls to its section.
        letters.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, y, 0));
        assertEquals("H", ((android.widget.TextView) cities.findViewById(R.id.tv_location_city_letter)).getText().toString());
        // Re-laid out at 200 pixels tall so only rows from the scroll position on are bound,
        // making the first text shown the H section header.
        layout(cities, 200);
        assertEquals("H", texts(list).get(0));

        ViewGroup hot = (ViewGroup) header.findViewById(R.id.gv_location_city_hot);
        layout(cities);
        // Child 1 of the hot grid is the second hot city; choosing it starts MainActivity,
        // finishes the list and stores that city in MapHelper with its id, name and parent id.
        hot.getChildAt(1).findViewById(R.id.tv_item_city).performClick();
        started(MainActivity.class);
        assertTrue(cities.isFinishing());
        AreaEntity city = MapHelper.getInstance().getCurrentCity();
        assertEquals(Arrays.asList("440300", "深圳市", "440000"), Arrays.asList(city.getId(), city.getArea_name(), city.getParent_id()));
    }

    @Test
    public void citySearchMatchesNamesAndPinyin() {
        importCities();
        // The search screen is opened from the city list's right header icon, and the test takes
        // the screen that click started.
        Robolectric.buildActivity(LocationCityActivity.class).setup().get().findViewById(R.id.iv_home_head_right).performClick();
        SearchCityActivity search = next(SearchCityActivity.class);
        EditText input = (EditText) search.findViewById(R.id.edt_Search);
        RecyclerView list = (RecyclerView) search.findViewById(R.id.rv_location_city);
        // The queries cover a Latin one matched against the names' pinyin and a Chinese one
        // matched against the names themselves; each text change is followed by a layout so the
        // refreshed rows are bound.
        input.setText("hz");
        layout(search);
        assertEquals(Arrays.asList("杭州市"), texts(list));
        input.setText("州");
        layout(search);
        assertEquals(Arrays.asList("广州市", "杭州市"), texts(list));
        // A query of only a space shows no rows at all, not the full list.
        input.setText(" ");
        layout(search);
        assertEquals(0, list.getAdapter().getItemCount());
        input.setText("宁波");
        layout(search);
        // Tapping the single match sets it as the current city and returns to MainActivity.
        list.getChildAt(0).performClick();
        started(MainActivity.class);
        assertEquals("330200", MapHelper.getInstance().getCurrentCity().getId());
    }
}
