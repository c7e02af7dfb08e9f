/*
 * Covers supervisor profiles, the supervisor picker, the case gallery and a single case, built on
 * the designer tests' helpers and checked against the test server's fixed data. The picker test
 * registers a shared listener on the default EventBus to catch the posted choice; settle() runs
 * pending main-looper work after each test and then unregisters it, so the singleton bus carries
 * no listener into later tests. Filters are driven through popups and area pickers, and each step
 * waits until the list shows and hides given names before going on.
 */
package com.landario.laobanmeng.user;

import static com.landario.laobanmeng.user.DesignersTest.fragment;
import static com.landario.laobanmeng.user.DesignersTest.latestPopup;
import static com.landario.laobanmeng.user.DesignersTest.pause;
import static com.landario.laobanmeng.user.DesignersTest.pick;
import static com.landario.laobanmeng.user.DesignersTest.pickArea;
import static com.landario.laobanmeng.user.DesignersTest.rowWith;
import static com.landario.laobanmeng.user.DesignersTest.scrollToEnd;
import static com.landario.laobanmeng.user.DesignersTest.shown;
import static com.landario.laobanmeng.user.DesignersTest.shows;
import static com.landario.laobanmeng.user.DesignersTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.laobanmeng.user.designer.DesignerInfoActivity;
import com.landario.laobanmeng.user.entity.UserPair;
import com.landario.laobanmeng.user.home.CaseInfoActivity;
import com.landario.laobanmeng.user.home.CaseShowActivity;
import com.landario.laobanmeng.user.home.FindDecorationActivity;
import com.landario.laobanmeng.user.home.HomeFrag;
import com.landario.laobanmeng.user.home.SupervisionInfoActivity;
import com.landario.laobanmeng.user.manager.BaseInfoCache;
import com.landario.laobanmeng.user.ui.ChatActivity;
import com.landario.laobanmeng.user.ui.MainActivity;
import com.landario.laobanmeng.user.user.designorder.AssignSupervisionListActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A supervisor's profile, choosing a supervisor, browsing cases and a case. */
@Config(qualifiers = "h1600dp")
public class SupervisorsAndCasesTest extends AppTestBase {
    /**
     * Collects the UserPair events posted on the bus; only the picker test registers it.
     */
    private final DesignersTest.Listener listener = new DesignersTest.Listener();

    @After
    public void settle() {
        // Pending main-thread work runs first, so posts made late in a test are handled before the
        // listener is removed.
        shadowOf(Looper.getMainLooper()).idle();
        // Unregistered only when registered, since the other tests never register it.
        if (EventBus.getDefault().isRegistered(listener)) {
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void supervisorProfileShowsCasesOpensChatAndStartsARequestOnConfirm() {
        Activity info = Robolectric.buildActivity(SupervisionInfoActivity.class,
                new Intent(app(), SupervisionInfoActivity.class).putExtra("id", "3001")).setup().get();
        View root = info.getWindow().getDecorView();
        // The profile loads from the server, so the test waits for the name before reading the
        // page.
        waitFor(() -> texts(root).contains("方建国"));
        assertTrue(texts(root).containsAll(List.of("监理详情", "96", "家装设计", "别墅设计", "天河公寓三居室", "天河独栋别墅")));

        rowWith((RecyclerView) info.findViewById(R.id.rv_designer_info), "天河独栋别墅").performClick();
        // A case row opens that case by its id.
        assertEquals("5005", next(CaseInfoActivity.class).getIntent().getStringExtra("id"));
        info.findViewById(R.id.imgChat).performClick();
        // Chat starts with the user id "jl" followed by the supervisor's id.
        assertEquals("jl3001", shadowOf(app()).getNextStartedActivity().getStringExtra("userId"));

        tap(info.findViewById(R.id.btnSelect));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("确定选择该监理吗？"));
        // Confirming the choice starts the decoration request screen.
        dialog.findViewById(R.id.btnConfirm).performClick();
        next(FindDecorationActivity.class);
    }

    @Test
    public void choosingASupervisorPostsTheirIdToTheAskingScreen() {
        AssignSupervisionListActivity pick = Robolectric.buildActivity(AssignSupervisionListActivity.class,
                new Intent(app(), AssignSupervisionListActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) pick.findViewById(R.id.rvSupervisionList);
        // Waiting for the network to go idle lets the first load finish before the filters change
        // the list.
        waitFor(() -> shows(list, "方建国") && shows(list, "何立新") && networkIdle());
        tap(pick.findViewById(R.id.btnRecommend));
        // The recommend filter drops 何立新 and shows 马永胜.
        waitFor(() -> !shows(list, "何立新") && shows(list, "马永胜"));
        tap(pick.findViewById(R.id.btnAll));
        // The all filter plus the area 越秀区 leaves 何立新 and 唐伟明 but drops 方建国.
        pickArea(pick, "广东省", "广州市", "越秀区");
        waitFor(() -> shows(list, "何立新") && shows(list, "唐伟明") && !shows(list, "方建国"));

        // The listener's list is taken before registering; it is the same list the listener fills,
        // so later posts show through this reference.
        List<UserPair> posted = listener.pairs;
        EventBus.getDefault().register(listener);
        tap(pick.findViewById(R.id.btnSelect));
        // With nothing ticked, selecting posts nothing and the screen stays open.
        assertTrue(posted.isEmpty() && !pick.isFinishing());
        tap(rowWith(list, "唐伟明").findViewById(R.id.cb_item_check));
        tap(pick.findViewById(R.id.btnSelect));
        // One ticked row gives exactly one pair, the success tag with id 3009, and the screen
        // finishes.
        assertEquals(1, posted.size());
        assertEquals("Assign_Supervision_Success", posted.get(0).getFirst());
        assertEquals("3009", posted.get(0).getSecond());
        assertTrue(pick.isFinishing());
    }

    @Test
    public void aSupervisorOnTheSecondPageOpensTheirProfile() {
        AssignSupervisionListActivity pick = Robolectric.buildActivity(AssignSupervisionListActivity.class,
                new Intent(app(), AssignSupervisionListActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) pick.findViewById(R.id.rvSupervisionList);
        // 许国强 is reached only by scrolling to the list's end, where more rows load.
        scrollToEnd(list, "许国强");
        rowWith(list, "许国强").performClick();
        assertEquals("3011", next(SupervisionInfoActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void caseShowFromHomeFiltersByCategoryAndStyleAndOpensACase() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View homeTabs = fragment(main, HomeFrag.class).getView().findViewById(R.id.tab_home_head);
        ((ViewGroup) homeTabs).getChildAt(2).performClick();
        CaseShowActivity cases = next(CaseShowActivity.class);
        RecyclerView grid = (RecyclerView) cases.findViewById(R.id.rv_content);
        waitFor(() -> shows(grid, "天河公寓三居室") && shows(grid, "越秀写字楼"));
        // 天河一居室 is absent from the unfiltered first load.
        assertFalse(shows(grid, "天河一居室"));

        cases.findViewById(R.id.ll_item_left).performClick();
        waitFor(() -> shown(latestPopup(), "家装设计"));
        pick(latestPopup(), "家装设计");
        // The category filter drops 越秀写字楼, brings in 海珠两居室 and puts its name on the left label.
        waitFor(() -> !shows(grid, "越秀写字楼") && shows(grid, "海珠两居室"));
        assertEquals("家装设计", ((TextView) cases.findViewById(R.id.tv_item_left)).getText().toString());

        cases.findViewById(R.id.ll_item_right).performClick();
        waitFor(() -> shown(latestPopup(), "现代简约"));
        pick(latestPopup(), "现代简约");
        // The style filter narrows further but keeps 天河公寓三居室.
        waitFor(() -> !shows(grid, "海珠两居室") && shows(grid, "朝阳小三居"));
        assertTrue(shows(grid, "天河公寓三居室"));

        rowWith(grid, "朝阳小三居").findViewById(R.id.iv_item_cover).performClick();
        assertEquals("5006", next(CaseInfoActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void categoriesThatArriveAfterTheFilterOpenedAreShownInIt() throws Exception {
        CaseShowActivity cases = Robolectric.buildActivity(CaseShowActivity.class).setup().get();
        // The first load must finish so it cannot refill the cache after the field is cleared.
        waitFor(() -> BaseInfoCache.getInstance().getCategories() != null && networkIdle());
        // the categories are not at hand when the filter opens, and come in after
        Field cached = BaseInfoCache.class.getDeclaredField("categories");
        cached.setAccessible(true);
        // The cached categories are cleared through reflection, so the filter opens with none at
        // hand.
        cached.set(BaseInfoCache.getInstance(), null);
        cases.findViewById(R.id.ll_item_left).performClick();
        // The popup must still come to show 家装设计 once the categories arrive.
        waitFor(() -> shown(latestPopup(), "家装设计"));
    }

    @Test
    public void caseShowsItsPlaceAndDesignerAndOpensTheDesigner() {
        Activity info = Robolectric.buildActivity(CaseInfoActivity.class,
                new Intent(app(), CaseInfoActivity.class).putExtra("id", "5001")).setup().get();
        View root = info.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("天河公寓三居室"));
        assertTrue(texts(root).containsAll(List.of("地址: 广东省广州市天河区天河路100号", "面积: 120",
                "类别: 家装设计", "风格: 现代简约", "林晓峰", "已参与20个项目", "98", "北欧")));
        // The dot row must hold exactly two children.
        assertEquals(2, ((ViewGroup) info.findViewById(R.id.ll_dot)).getChildCount());

        tap(info.findViewById(R.id.rel_user));
        // Tapping the designer block opens the designer by the case's designer id.
        assertEquals("2001", next(DesignerInfoActivity.class).getIntent().getStringExtra("userId"));
    }

    @Test
    public void unknownCaseShowsNothingAndItsDesignerBlockOpensNothing() {
        Activity info = Robolectric.buildActivity(CaseInfoActivity.class,
                new Intent(app(), CaseInfoActivity.class).putExtra("id", "5999")).setup().get();
        // With nothing to wait for, a fixed pause lets the load end; the title stays empty and the
        // designer block then starts no activity.
        pause(500);
        assertEquals("", ((TextView) info.findViewById(R.id.tv_title)).getText().toString());
        tap(info.findViewById(R.id.rel_user));
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }
}
