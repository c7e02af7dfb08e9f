/*
 * Robolectric tests drive the main screen's designer tab, a designer's profile screen and the
 * designer-pick screen, then check the rows shown, the filter labels and the extras of the
 * activities each tap starts. Each test builds its activity, waits until rows with known names
 * appear, then taps through filter popups, rows and buttons. The static helpers at the end find
 * fragments, rows, popup grid cells and dialog views by their text. They tap views and idle the
 * main looper so posted work runs. The listener field collects UserPair events from a listen()
 * call until the @After hook unregisters it.
 */
package com.landario.laobanmeng.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.landario.laobanmeng.user.designer.DesignerInfoActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landario.laobanmeng.user.designer.DesignerListFragment;
import com.landario.laobanmeng.user.entity.AreaEntity;
import com.landario.laobanmeng.user.entity.DesignerListEntity;
import com.landario.laobanmeng.user.entity.UserPair;
import com.landario.laobanmeng.user.home.AssignDesignerListActivity;
import com.landario.laobanmeng.user.home.CaseInfoActivity;
import com.landario.laobanmeng.user.home.FindDecorationActivity;
import com.landario.laobanmeng.user.manager.MapHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.ChatActivity;
import com.landario.laobanmeng.user.ui.MainActivity;
import com.landario.laobanmeng.user.ui.view.CustomTabLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The designer tab (the paged list), a designer's profile and choosing a designer. */
@Config(qualifiers = "h1600dp")
public class DesignersTest extends AppTestBase {

    /** The main screen's 设计师 tab, the paged list. */
    private static DesignerListFragment designerTab(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.tab_main_vp)).getChildAt(1).performClick();
        // Clicks the second child (index 1) of the tab bar and then looks the fragment up by type,
        // so the helper fails with an AssertionError if that click added no DesignerListFragment.
        return fragment(main, DesignerListFragment.class);
    }

    @Test
    public void designerTabListsDesignersFiltersByCategoryAndDistrictAndOpensDesignersAndCases() {
        // The current city is set before the activity is built, so the list and the area filter
        // start from it.
        MapHelper.getInstance().setCurrentCity(city("233"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DesignerListFragment fragment = designerTab(main);
        RecyclerView list = fragment.getView().findViewById(R.id.rv_content);
        // The first page arrives asynchronously, so waitFor polls until both names are on screen.
        waitFor(() -> shows(list, "林晓峰") && shows(list, "陈思远"));
        assertTrue(shows(list, "已参与20个项目"));
        // a designer with a single style shows it as a tag
        assertTrue(texts(rowWith(list, "陈思远")).contains("新中式"));

        // The left filter opens a category grid; picking 办公空间 narrows the list so that 林晓峰 drops
        // out and 黄雅琪 appears, and the left label takes the picked name.
        fragment.getView().findViewById(R.id.ll_item_left).performClick();
        waitFor(() -> shown(latestPopup(), "办公空间"));
        pick(latestPopup(), "办公空间");
        waitFor(() -> !shows(list, "林晓峰") && shows(list, "黄雅琪"));
        assertEquals("办公空间", ((TextView) fragment.getView().findViewById(R.id.tv_item_left)).getText().toString());

        fragment.getView().findViewById(R.id.ll_item_right).performClick();
        waitFor(() -> shown(latestPopup(), "越秀区"));
        pick(latestPopup(), "越秀区");
        // 张卫东 drops out while 黄雅琪 stays, which shows the district filter applies on top of the
        // category already picked.
        waitFor(() -> !shows(list, "张卫东") && shows(list, "黄雅琪"));
        assertEquals("越秀区", ((TextView) fragment.getView().findViewById(R.id.tv_item_right)).getText().toString());

        // The row's content area opens the profile with the designer's id as the userId extra, and
        // the first cover image in the same row opens that case with its id as the id extra.
        rowWith(list, "黄雅琪").findViewById(R.id.ll_item_content).performClick();
        assertEquals("2003", next(DesignerInfoActivity.class).getIntent().getStringExtra("userId"));
        RecyclerView covers = rowWith(list, "黄雅琪").findViewById(R.id.rv_images);
        covers.getChildAt(0).findViewById(R.id.iv_item).performClick();
        assertEquals("5003", next(CaseInfoActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void filterTabsReportTheirOwnSelection() {
        // The tab layout is built on its own with the application context, with no activity around
        // it.
        CustomTabLayout tabs = new CustomTabLayout(app());
        List<String> calls = new ArrayList<>();
        tabs.setOnTabClickListener(new CustomTabLayout.TabClickListener() {
            @Override
            public void onLeftSelected(boolean isSelected) {
                calls.add("left " + isSelected);
            }

            @Override
            public void onRightSelected(boolean isSelected) {
                calls.add("right " + isSelected);
            }
        });
        // Clicking left selects it; clicking right then reports left turned off before right
        // turned on, so the expected calls are left true, left false, right true.
        tabs.getLeftLayout().performClick();
        tabs.getRightLayout().performClick();
        assertEquals(List.of("left true", "left false", "right true"), calls);
    }

    @Test
    public void reopeningAFilterAndClosingItWithoutAPickKeepsTheChoice() {
        MapHelper.getInstance().setCurrentCity(city("233"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DesignerListFragment fragment = designerTab(main);
        RecyclerView list = fragment.getView().findViewById(R.id.rv_content);
        waitFor(() -> shows(list, "林晓峰"));
        fragment.getView().findViewById(R.id.ll_item_left).performClick();
        waitFor(() -> shown(latestPopup(), "办公空间"));
        pick(latestPopup(), "办公空间");
        fragment.getView().findViewById(R.id.ll_item_right).performClick();
        waitFor(() -> shown(latestPopup(), "越秀区"));
        pick(latestPopup(), "越秀区");
        // Waiting for networkIdle as well keeps a late page answer from changing the list during
        // the reopen steps below.
        waitFor(() -> !shows(list, "林晓峰") && shows(list, "黄雅琪") && networkIdle());

        // Each popup is reopened and dismissed with no pick, and pause lets the dismissal's work
        // run; the labels and rows from the earlier picks must remain.
        fragment.getView().findViewById(R.id.ll_item_left).performClick();
        latestPopup().dismiss();
        fragment.getView().findViewById(R.id.ll_item_right).performClick();
        latestPopup().dismiss();
        pause(300);
        assertEquals("办公空间", ((TextView) fragment.getView().findViewById(R.id.tv_item_left)).getText().toString());
        assertEquals("越秀区", ((TextView) fragment.getView().findViewById(R.id.tv_item_right)).getText().toString());
        assertTrue(shows(list, "黄雅琪") && !shows(list, "林晓峰"));
    }

    @Test
    public void aChosenCityWithoutAnIdFallsBackToTheDefaultCityForTheAreaFilter() {
        MapHelper.getInstance().setCurrentCity(city(""));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The area popup must still list 越秀区 although the chosen city carries no usable id.
        designerTab(main).getView().findViewById(R.id.ll_item_right).performClick();
        waitFor(() -> shown(latestPopup(), "越秀区"));
    }

    @Test
    public void aRowOnTheSecondPageOpensThatDesigner() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = designerTab(main).getView().findViewById(R.id.rv_content);
        // scrollToEnd keeps loading pages until 郑雨桐 appears; tapping that row must start the
        // profile with userId 2012.
        scrollToEnd(list, "郑雨桐");
        rowWith(list, "郑雨桐").findViewById(R.id.ll_item_content).performClick();
        assertEquals("2012", shadowOf(app()).getNextStartedActivity().getStringExtra("userId"));
    }

    @Test
    public void areaFilterWithNoCityChosenFallsBackToTheLocatedCity() {
        // No current city is set in this test, so the area popup must show 天河区 from the located
        // city.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        designerTab(main).getView().findViewById(R.id.ll_item_right).performClick();
        waitFor(() -> latestPopup() != null && latestPopup().isShowing() && shown(latestPopup(), "天河区"));
    }

    @Test
    public void designerProfileShowsCasesAndOpensCaseChatAndBooking() {
        // designer() builds the intent carrying the userId extra, here 2001.
        Activity info = Robolectric.buildActivity(DesignerInfoActivity.class, designer("2001")).setup().get();
        View root = info.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("林晓峰"));
        // The profile shows the score, category, case titles and address once the answer for 2001
        // has arrived.
        assertTrue(texts(root).containsAll(List.of("98", "家装设计", "天河公寓三居室", "珠江新城复式", "天河路100号")));

        RecyclerView cases = (RecyclerView) info.findViewById(R.id.rv_designer_info);
        rowWith(cases, "珠江新城复式").performClick();
        assertEquals("5002", next(CaseInfoActivity.class).getIntent().getStringExtra("id"));

        // The chat intent's userId is the designer id prefixed with sjs: 2001 gives sjs2001.
        info.findViewById(R.id.imgChat).performClick();
        Intent chat = shadowOf(app()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("sjs2001", chat.getStringExtra("userId"));

        // The book button goes through tap, which idles the main looper after the click that
        // follows the chat click.
        tap(info.findViewById(R.id.btnSelect));
        Intent booking = shadowOf(app()).getNextStartedActivity();
        assertEquals(FindDecorationActivity.class.getName(), booking.getComponent().getClassName());
        // Booking passes the designer id as spec_user_id and names the calling screen in the from
        // extra.
        assertEquals("2001", booking.getStringExtra("spec_user_id"));
        assertEquals("DesignerInfoActivity", booking.getStringExtra("from"));
    }

    @Test
    public void unknownDesignerShowsNoProfile() {
        // For id 2999 no profile is filled in: after 500 ms the name view is still empty.
        Activity info = Robolectric.buildActivity(DesignerInfoActivity.class, designer("2999")).setup().get();
        pause(500);
        assertEquals("", ((TextView) info.findViewById(R.id.txtName)).getText().toString());
    }

    @Test
    public void choosingADesignerPostsTheirIdToTheAskingScreen() {
        // listen() registers before the screen is built, so every UserPair the screen posts is
        // collected.
        List<UserPair> posted = listen();
        AssignDesignerListActivity pick = Robolectric.buildActivity(AssignDesignerListActivity.class,
                new Intent(app(), AssignDesignerListActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) pick.findViewById(R.id.rv_designer_list);
        waitFor(() -> shows(list, "林晓峰") && networkIdle());

        // The recommend tab hides 陈思远 and shows 张卫东. Back on all designers, picking 广东省, 广州市 and
        // 天河区 brings 陈思远 back and hides 黄雅琪.
        tap(pick.findViewById(R.id.btnRecommend));
        waitFor(() -> !shows(list, "陈思远") && shows(list, "张卫东"));
        tap(pick.findViewById(R.id.btnAll));
        pickArea(pick, "广东省", "广州市", "天河区");
        waitFor(() -> shows(list, "陈思远") && !shows(list, "黄雅琪"));

        // Pressing select with no designer checked posts nothing and leaves the screen open.
        tap(pick.findViewById(R.id.btnSelect));
        assertTrue(posted.isEmpty());
        assertFalse(pick.isFinishing());

        // After 陈思远's box is checked, select posts exactly one pair, Assign_Designer_Success with
        // 2002, and finishes the screen.
        tap(rowWith(list, "陈思远").findViewById(R.id.cb_item_check));
        tap(pick.findViewById(R.id.btnSelect));
        assertEquals(1, posted.size());
        assertEquals("Assign_Designer_Success", posted.get(0).getFirst());
        assertEquals("2002", posted.get(0).getSecond());
        assertTrue(pick.isFinishing());
    }

    @Test
    public void designerPickListPagesAgainAfterSwitchingTabsAndOpensRowsOfLaterPages() {
        AssignDesignerListActivity pick = Robolectric.buildActivity(AssignDesignerListActivity.class,
                new Intent(app(), AssignDesignerListActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) pick.findViewById(R.id.rv_designer_list);
        // The all tab is paged to its end first; after a round trip through the recommend tab, the
        // second scrollToEnd checks that paging starts over and reaches row 2012 again.
        scrollToEnd(list, "郑雨桐");
        waitFor(AppTestBase::networkIdle);
        tap(pick.findViewById(R.id.btnRecommend));
        waitFor(() -> !shows(list, "陈思远") && shows(list, "张卫东"));
        tap(pick.findViewById(R.id.btnAll));
        scrollToEnd(list, "郑雨桐");
        rowWith(list, "郑雨桐").performClick();
        assertEquals("2012", next(DesignerInfoActivity.class).getIntent().getStringExtra("userId"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void designerPickListDropsThePageOfTheTabItLeftAndShowsStylesWithoutNames() {
        AssignDesignerListActivity pick = Robolectric.buildActivity(AssignDesignerListActivity.class,
                new Intent(app(), AssignDesignerListActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) pick.findViewById(R.id.rv_designer_list);
        waitFor(() -> shows(list, "林晓峰") && networkIdle());
        // the recommended page is still on its way when the user goes back to all designers
        UserCenterTest.tap(pick.findViewById(R.id.btnRecommend));
        UserCenterTest.tap(pick.findViewById(R.id.btnAll));
        waitFor(() -> shows(list, "林晓峰") && networkIdle());
        // The adapter's data is read directly. An id list and a HashSet of it are the same size
        // only if no user id appears twice, which checks that the recommended answer arriving late
        // added no rows here.
        List<DesignerListEntity> rows = ((BaseQuickAdapter<DesignerListEntity>) list.getAdapter()).getData();
        List<String> ids = new ArrayList<>();
        for (DesignerListEntity row : rows) {
            ids.add(row.getUser_id());
        }
        assertEquals(ids.size(), new HashSet<>(ids).size());

        // a style whose name is empty shows no tag, the others do
        rows.get(0).setStyles("1|现代简约,2|,3|北欧");
        list.getAdapter().notifyDataSetChanged();
        waitFor(() -> shows(rowWith(list, rows.get(0).getUser_name()), "北欧"));
        assertTrue(shows(rowWith(list, rows.get(0).getUser_name()), "现代简约"));
    }

    @Test
    @Config(qualifiers = "h480dp")
    public void designerPickListAsksAgainForAPageThatFailed() {
        AssignDesignerListActivity pick = Robolectric.buildActivity(AssignDesignerListActivity.class,
                new Intent(app(), AssignDesignerListActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) pick.findViewById(R.id.rv_designer_list);
        waitFor(() -> shows(list, "林晓峰") && networkIdle());
        // The base URL is saved and pointed at a local port while the list scrolls, so the
        // next-page request fails. The finally block restores it even if scrolling throws, and
        // scrollToEnd must then still reach 郑雨桐, which needs the failed page to be requested
        // again.
        String serverUrl = RetrofitClient.BASE_URL;
        try {
            RetrofitClient.BASE_URL = "http://127.0.0.1:9/";
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            pause(500);
        } finally {
            RetrofitClient.BASE_URL = serverUrl;
        }
        scrollToEnd(list, "郑雨桐");
    }

    // --- helpers shared by the area's tests

    static AreaEntity city(String id) {
        // Only the id is set on the area; the tests pass it to MapHelper as the current city.
        AreaEntity city = new AreaEntity();
        city.setId(id);
        return city;
    }

    static Intent designer(String userId) {
        return new Intent(app(), DesignerInfoActivity.class).putExtra("userId", userId);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        // Walks the support fragment manager's added fragments and returns the first of the given
        // type; throws an AssertionError when none matches.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Lets the app run (and the server answer) for this long. */
    static void pause(long millis) {
        // Polls through waitFor until the wall clock passes the deadline, so whatever waitFor runs
        // between polls gets that long.
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Taps a view and lets what it starts run (ButterKnife drops a tap that follows another too soon). */
    static void tap(View view) {
        view.performClick();
        // Idling runs every task now due on the main looper, including work posted by the click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The texts of a view and its children, shown or not (a cell made by an adapter). */
    static List<String> words(View view) {
        // Depth-first, with no visibility check, so it also collects the text of hidden views and
        // of cells that are not attached to a window.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(words(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static boolean shows(View view, String text) {
        return texts(view).contains(text);
    }

    static PopupWindow latestPopup() {
        return shadowOf(app()).getLatestPopupWindow();
    }

    static boolean shown(PopupWindow popup, String text) {
        // Checks for null and for a showing popup before reading the grid. names() builds fresh
        // cells from the adapter, so items scrolled out of view still count.
        return popup != null && popup.isShowing() && names((AdapterView<?>) grid(popup)).contains(text);
    }

    private static View grid(PopupWindow popup) {
        // Filter popups use one of two grid ids; gv_pop_content is tried first, then gv_tab.
        View grid = popup.getContentView().findViewById(R.id.gv_pop_content);
        return grid != null ? grid : popup.getContentView().findViewById(R.id.gv_tab);
    }

    private static List<String> names(AdapterView<?> grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.addAll(words(grid.getAdapter().getView(i, null, (ViewGroup) grid)));
        }
        return names;
    }

    /** Taps the cell with this text in a filter popup's grid. */
    static void pick(PopupWindow popup, String text) {
        // Each cell is built fresh by the adapter. When it has a tv_tab_name view, that view is
        // clicked; otherwise the grid's item click fires with position and id both i. The looper
        // is then idled, and a missing text throws.
        GridView grid = (GridView) grid(popup);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (words(cell).contains(text)) {
                TextView tab = cell.findViewById(R.id.tv_tab_name);
                if (tab != null) {
                    tab.performClick();
                } else {
                    grid.performItemClick(cell, i, i);
                }
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** The shown row of a list that holds this text. */
    static View rowWith(RecyclerView list, String text) {
        // Only attached children are scanned, so a row that is scrolled away is not found; the
        // child index is not the adapter position.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Scrolls a paged list down until the row with this text is shown. */
    static void scrollToEnd(RecyclerView list, String text) {
        // On each poll, if the text is not yet shown and the adapter has items, the list scrolls
        // to the last item so the next page is requested. With an empty adapter it only waits.
        waitFor(() -> {
            if (!shows(list, text) && list.getAdapter().getItemCount() > 0) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            }
            return shows(list, text);
        });
    }

    /** Opens the header's area picker and picks a province, city and district. */
    static void pickArea(Activity screen, String... names) {
        // The header's right view is clicked again on every poll until the latest dialog is
        // showing; then the names are tapped in the order given, province, city and district,
        // before OK.
        waitFor(() -> {
            screen.findViewById(R.id.fl_head_right).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (String name : names) {
            tap(viewWithText(picker, name));
        }
        tap(picker.findViewById(R.id.tv_picker_ok));
    }

    static View viewWithText(View view, String text) {
        // Matches the whole text exactly and returns the first hit in depth-first order, or null
        // when none matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * JUnit creates a new test instance for each test, so each test gets its own Listener and
     * list.
     */
    private final Listener listener = new Listener();

    /** Collects the UserPairs posted on the event bus from now on, until the test ends. */
    List<UserPair> listen() {
        EventBus.getDefault().register(listener);
        return listener.pairs;
    }

    /**
     * Lets the last tap's pending work run: ButterKnife's click debouncing turns taps back on by a
     * posted task, which a test that ends first would drop, leaving taps off for the next test.
     */
    @After
    public void settle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Only tests that called listen() registered the listener, so the check avoids
        // unregistering one that was never registered.
        if (EventBus.getDefault().isRegistered(listener)) {
            EventBus.getDefault().unregister(listener);
        }
    }

    public static class Listener {
        final List<UserPair> pairs = new ArrayList<>();

        @Subscribe
        public void onPair(UserPair pair) {
            pairs.add(pair);
        }
    }
}
