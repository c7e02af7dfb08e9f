/*
 * Tests the decoration request form and supplies the screen and form helpers that DesignOrderTest
 * reuses for its edit form. Each test signs in, opens FindDecorationActivity through open, fills
 * it with fill or step by step, commits, picks how the order is published from the popup, and
 * checks the toast and the order the server stored. open records every ActivityController in one
 * static list that closeAll tears down after each test of either class. Pickers are driven by
 * collecting their WheelViews and tapping the wanted item's text on each.
 */
package com.landario.laobanmeng.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.qqtheme.framework.widget.WheelView;

import com.landario.laobanmeng.server.DesignOrderApi;
import com.landario.laobanmeng.user.entity.UserEntity;
import com.landario.laobanmeng.user.entity.UserPair;
import com.landario.laobanmeng.user.home.AssignDesignerListActivity;
import com.landario.laobanmeng.user.home.FindDecorationActivity;
import com.landario.laobanmeng.user.login.LoginActivity;
import com.landario.laobanmeng.user.ui.MainActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Request a decoration from the home page's "find decoration" (or a designer's page). */
public class FindDecorationTest extends AppTestBase {

    @Test
    public void requestLetsDesignersCompete() {
        UserEntity user = signIn("13800040001");
        MainActivity main = open(new Intent(app(), MainActivity.class));
        // The home head is waited for before its child 1, the find-decoration entry, is tapped.
        waitFor(() -> main.findViewById(R.id.tab_home_head) != null);
        ((ViewGroup) main.findViewById(R.id.tab_home_head)).getChildAt(1).performClick(); // home page: 找装修
        FindDecorationActivity form = nextScreen(FindDecorationActivity.class);
        String date = fill(form);
        form.findViewById(R.id.tv_find_decoration_commit).performClick();
        // Of the publish choices offered after commit, ll_flash_order publishes for designers to
        // take, with no designer chosen.
        popupView(R.id.ll_flash_order).performClick();
        waitFor(form::isFinishing);

        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        DesignOrderApi.Order order = server.designOrders.ordersOf(user.getUser_id()).get(0);
        // The area is stored as the province, city and district picked on the wheels plus the
        // typed detail.
        assertEquals("广东省 广州市 天河区 体育西路1号", order.province + " " + order.city + " " + order.district + " " + order.address_detail);
        assertEquals(date, order.expend_start_time);
        assertEquals("100000-200000 家装设计 北欧 90 13900000000", order.budget_min_fee + "-" + order.budget_max_fee + " "
                + order.cate_name + " " + order.style_name + " " + order.area_size + " " + order.contact_user_phone);
        // No designer is bound and the status starts at 10.
        assertEquals("", order.spec_user_id);
        assertEquals(10, order.sjs_status);
    }

    @Test
    public void assignedDesignerComesBackFromTheChooser() {
        UserEntity user = signIn("13800040002");
        FindDecorationActivity form = open(new Intent(app(), FindDecorationActivity.class));
        fill(form);
        form.findViewById(R.id.tv_find_decoration_commit).performClick();
        popupView(R.id.ll_assign_designer).performClick();
        // The chooser is only started, not run; its result is supplied by posting the pair below.
        assertEquals(AssignDesignerListActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // what the chooser posts when a designer is picked
        EventBus.getDefault().post(pair("Assign_Designer_Success", "2001"));
        waitFor(form::isFinishing);
        assertEquals("2001", server.designOrders.ordersOf(user.getUser_id()).get(0).spec_user_id);
    }

    @Test
    public void bookingFromADesignersPageSubmitsStraightAway() {
        UserEntity user = signIn("13800040003");
        // Coming from a designer's page with spec_user_id set, commit submits with that designer
        // and no popup choice is made.
        Intent intent = new Intent(app(), FindDecorationActivity.class)
                .putExtra("spec_user_id", "2002").putExtra("from", "DesignerInfoActivity");
        FindDecorationActivity form = open(intent);
        fill(form);
        form.findViewById(R.id.tv_find_decoration_commit).performClick();
        waitFor(form::isFinishing);
        assertEquals("2002", server.designOrders.ordersOf(user.getUser_id()).get(0).spec_user_id);
    }

    @Test
    public void eachEmptyFieldIsNamedInTurn() {
        signIn("13800040004");
        FindDecorationActivity form = open(new Intent(app(), FindDecorationActivity.class));
        // Fields are checked top to bottom and only the first empty one is named; each step fills
        // that field alone and commits again, so each toast shows the field before it passed.
        commit(form);
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        type(form, R.id.ll_find_decoration_phone, "13900000000");
        commit(form);
        assertEquals("请选择所在区域", ShadowToast.getTextOfLatestToast());
        pickArea(form);
        commit(form);
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        type(form, R.id.ll_find_decoration_address, "体育西路1号");
        commit(form);
        assertEquals("请选择开工日期", ShadowToast.getTextOfLatestToast());
        rowClick(form, R.id.ll_find_decoration_time);
        // Confirming the date popup with no day tapped already passes the date check, as the next
        // toast shows.
        popupView(R.id.btnOK).performClick();
        commit(form);
        assertEquals("请选择预算范围", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.ll_find_decoration_budget, "10万-20万");
        commit(form);
        assertEquals("请选择设计类别", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.ll_find_decoration_type, "家装设计");
        commit(form);
        assertEquals("请选择设计风格", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.ll_find_decoration_style, "北欧");
        commit(form);
        assertEquals("请输入房屋面积", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedOutUserIsSentToLogin() {
        // No signIn here, so commit sends the user to LoginActivity instead of submitting.
        FindDecorationActivity form = open(new Intent(app(), FindDecorationActivity.class));
        form.findViewById(R.id.tv_find_decoration_commit).performClick();
        next(LoginActivity.class);
    }

    @Test
    public void serverRefusalIsShownAndTheFormStays() {
        UserEntity user = signIn("13800040005");
        FindDecorationActivity form = open(new Intent(app(), FindDecorationActivity.class));
        fill(form);
        // The session is changed on the signed-in user after fill, and the server's login prompt
        // shows it no longer accepts the submit.
        user.setSessionid("expired");
        form.findViewById(R.id.tv_find_decoration_commit).performClick();
        popupView(R.id.ll_flash_order).performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the form must stay open.
        assertTrue(!form.isFinishing());
    }

    // ---- helpers shared with DesignOrderTest (the edit form is the same screen) ----

    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** The screen the intent names, created and shown. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            // The class is loaded from the intent's component name, so an intent taken from
            // getNextStartedActivity can be opened as is.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup takes the activity through create, start, resume and visible; the controller
            // is kept so closeAll can tear it down.
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            opened.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen the app started, which must be of the given class, created and shown. */
    static <T extends Activity> T nextScreen(Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started screen is taken
        // once.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    /** Screens left open would still hear the events (EventBus) of the tests after. */
    static void closeAll() {
        // Newest first, so screens close in reverse of opening; the list is cleared so the next
        // test starts empty.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
    }

    /**
     * Both this class and DesignOrderTest close through closeAll, since the list is shared.
     */
    @After
    public void closeScreens() {
        closeAll();
    }

    /** Fills every row; returns the start date chosen (the 15th of next month, yyyy-MM-dd). */
    static String fill(Activity form) {
        type(form, R.id.ll_find_decoration_phone, "13900000000");
        pickArea(form);
        type(form, R.id.ll_find_decoration_address, "体育西路1号");
        rowClick(form, R.id.ll_find_decoration_time);
        // btnNext moves the calendar on a month; the cell whose day text is 15 is clicked,
        // matching the date returned.
        popupView(R.id.btnNext).performClick();
        GridView grid = (GridView) popupView(R.id.gv_calendar);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Cells are made through the adapter rather than read from the laid-out grid, so the
            // day is found even if not drawn.
            View cell = grid.getAdapter().getView(i, null, grid);
            if ("15".equals(((TextView) cell.findViewById(R.id.tv_day)).getText().toString())) {
                cell.performClick();
            }
        }
        popupView(R.id.btnOK).performClick();
        pick(form, R.id.ll_find_decoration_budget, "10万-20万");
        pick(form, R.id.ll_find_decoration_type, "家装设计");
        pick(form, R.id.ll_find_decoration_style, "北欧");
        type(form, R.id.ll_find_decoration_square, "90");
        // Example: run in December, adding a month rolls the year over and MONTH becomes 0, so the
        // string ends in -01-15.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        return String.format("%04d-%02d-15", next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1);
    }

    /** The commit button drops a second tap until the main looper has run once. */
    static void commit(Activity form) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        form.findViewById(R.id.tv_find_decoration_commit).performClick();
    }

    static void type(Activity form, int row, String text) {
        ((EditText) form.findViewById(row).findViewById(R.id.et_item_value)).setText(text);
    }

    static void rowClick(Activity form, int row) {
        form.findViewById(row).findViewById(R.id.rl_item_click).performClick();
    }

    static void pickArea(Activity form) {
        // The area row is tapped again on each poll until a dialog is showing; a tap that opens
        // nothing is simply repeated.
        waitFor(() -> {
            rowClick(form, R.id.ll_find_decoration_loc);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        choose("广东省", "广州市", "天河区");
    }

    /** Opens a row's picker (its list comes from the server) and chooses the item. */
    static void pick(Activity form, int row, String item) {
        // The dialog seen before the tap is kept so the wait ends only on a new one, not on a
        // picker left from an earlier row.
        Dialog before = ShadowDialog.getLatestDialog();
        rowClick(form, row);
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        choose(item);
    }

    /** In the picker shown, taps the item on each wheel in turn, then its OK. */
    static void choose(String... items) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<WheelView> wheels = new ArrayList<>();
        // Wheels are collected in view order, which must match the order of items, such as
        // province, city, district.
        collect(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < items.length; i++) {
            tap(wheels.get(i), items[i]);
            // The main looper runs after each tap so work the tap posted is done before the next
            // wheel is searched.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        dialog.findViewById(R.id.tv_picker_ok).performClick();
    }

    private static void collect(View view, List<WheelView> wheels) {
        if (view instanceof WheelView) {
            wheels.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    private static boolean tap(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // The click's own result is returned, so a matching text with no click handler does
            // not end the search.
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The first value is the event name the screens listen for, the second the chosen user's id.
     */
    static UserPair pair(String first, String second) {
        UserPair pair = new UserPair();
        pair.setFirst(first);
        pair.setSecond(second);
        return pair;
    }

    static View popupView(int id) {
        // Reads the latest popup window Robolectric recorded for the app, so the popup must
        // already be showing.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }
}
