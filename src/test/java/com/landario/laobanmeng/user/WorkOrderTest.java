/*
 * Tests the construction order screens: the staged list, one order's detail, its schedule, the
 * stage to pay next, and access to another user's order. `order()` seeds `server.workOrders` with
 * a fixed order and signs in as its owner. `openFromUserCentre()` enters through the main screen,
 * `openDetail()` picks a tab and clicks a row, and `waitForRow()` polls the list fragments.
 * `shown()`/`shows()` lay a screen out tall before reading its texts, and `find`/`clickText` tap
 * text the way a user would. The helpers are static, so other tests can reuse them.
 */
package com.landario.laobanmeng.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.laobanmeng.server.WorkOrderApi;
import com.landario.laobanmeng.user.login.LoginActivity;
import com.landario.laobanmeng.user.ui.MainActivity;
import com.landario.laobanmeng.user.user.workorder.WorkOrderActivity;
import com.landario.laobanmeng.user.user.workorder.WorkOrderInfoNewActivity;
import com.landario.laobanmeng.user.user.workorder.WorkOrderListFragment;
import com.landario.laobanmeng.user.user.workorder.WorkOrderPlanActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** My construction orders, one order's detail, its schedule and its next stage's pay. */
public class WorkOrderTest extends AppTestBase {

    /** A construction order of this account, at this stage, as a design order's end starts one. */
    static WorkOrderApi.Order order(String phone, int status, String address) {
        // Signs in as the owner as a side effect; a test that calls `order` for one phone and then
        // `signIn` for another ends up signed in as the second.
        signIn(phone);
        WorkOrderApi.Order order = new WorkOrderApi.Order();
        order.owner = server.accounts.byPhone(phone);
        order.province = "广东省";
        order.city = "广州市";
        order.district = "天河区";
        order.address_detail = address;
        order.area_size = "98";
        order.style_name = "现代简约";
        order.cate_name = "全包";
        order.budget_min_fee = "80000";
        order.budget_max_fee = "120000";
        order.deposit = "2000";
        order.contract_fee = "100000";
        order.plan_start_date = "2024-03-01";
        order.designer = person("2001", "张设计", "13900002001");
        order.supervisor = person("2501", "赵监理", "13900002501");
        order.status = status;
        // `done` is 2 only for `WORKING` orders and 0 otherwise.
        order.done = status == WorkOrderApi.WORKING ? 2 : 0;
        // Returns what the server stored; tests read `order_no` and `id` from it, which `order()`
        // never sets.
        return server.workOrders.add(order);
    }

    static WorkOrderApi.Person person(String id, String name, String phone) {
        WorkOrderApi.Person p = new WorkOrderApi.Person();
        p.user_id = id;
        // `user_code` is the id with a `u` prefix, so id "2001" gives "u2001".
        p.user_code = "u" + id;
        p.user_name = name;
        p.user_phone = phone;
        return p;
    }

    /** The app's way in: the main screen's "me" tab, its construction-order entry. */
    static WorkOrderActivity openFromUserCentre() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(3);
        main.findViewById(R.id.btnConstructionOrder).performClick();
        return next(WorkOrderActivity.class);
    }

    /** The detail of the order shown at this row of this tab, opened by a click on the row. */
    static WorkOrderInfoNewActivity openDetail(WorkOrderActivity list, int tab, String orderNo) {
        ((ViewPager) list.findViewById(R.id.vp_user_repair)).setCurrentItem(tab);
        // The pager is set first, so the row is searched once that tab's list has loaded; the
        // detail counts as open when it shows the same order number.
        View row = waitForRow(list, "订单号：" + orderNo);
        row.performClick();
        WorkOrderInfoNewActivity detail = next(WorkOrderInfoNewActivity.class);
        waitFor(() -> shows(detail, "订单号：" + orderNo));
        return detail;
    }

    static View waitForRow(WorkOrderActivity list, String text) {
        // The lambda cannot assign a local, so the match is passed out through this list.
        List<View> found = new ArrayList<>();
        waitFor(() -> {
            for (Fragment f : list.getSupportFragmentManager().getFragments()) {
                if (f instanceof WorkOrderListFragment && f.getView() != null) {
                    RecyclerView rv = ((WorkOrderListFragment) f).getRecyclerView();
                    // At each check, every list fragment that has a view is laid out at 480 by
                    // 800, so only rows that fit that height are seen.
                    rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                    rv.layout(0, 0, 480, 800);
                    for (int i = 0; i < rv.getChildCount(); i++) {
                        if (all(rv.getChildAt(i)).contains(text)) {
                            // The row's content view is returned, because that is what takes the
                            // click.
                            found.add(rv.getChildAt(i).findViewById(R.id.ll_item_content));
                            return true;
                        }
                    }
                }
            }
            return false;
        });
        return found.get(0);
    }

    /** Whether the screen, laid out on a tall display, shows this text. */
    static boolean shows(android.app.Activity activity, String text) {
        return shown(activity).contains(text);
    }

    static List<String> shown(android.app.Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The height of 4000 lets long detail pages lay out all their sections before texts are
        // collected.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        return texts(root);
    }

    /** A tap on the text as the user sees it: the click lands on it or the nearest clickable parent. */
    static void clickText(android.app.Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        // Climbs from the matched text to the first clickable ancestor; the text must be shown,
        // because `find` skips hidden views.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View find(View view, String text) {
        // Only shown views match here, while `all()` also collects hidden ones.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every text under the view, shown or not. */
    static List<String> all(View view) {
        // Collects the view's own text before its children's, depth-first.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void listsMyOrdersByStage() {
        // Two orders at different stages belong to the signed-in user, and a third belongs to
        // someone else.
        WorkOrderApi.Order fresh = order("13800050001", WorkOrderApi.NEW, "天河路1号");
        WorkOrderApi.Order working = order("13800050001", WorkOrderApi.WORKING, "天河路2号");
        order("13800050002", WorkOrderApi.NEW, "别人家");
        signIn("13800050001");
        WorkOrderActivity list = openFromUserCentre();
        assertTrue(texts(list.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("新订单", "施工中", "已完成")));
        View row = waitForRow(list, "订单号：" + fresh.order_no);
        // The row joins province, city, district and street into one address line.
        assertTrue(all(row).contains("地址：广东省广州市天河区天河路1号"));
        ((ViewPager) list.findViewById(R.id.vp_user_repair)).setCurrentItem(1);
        waitForRow(list, "订单号：" + working.order_no);
        // Counts across every list laid out so far; the other user's order must appear in none of
        // them.
        assertEquals(0, countRows(list, "别人家"));
    }

    /** Rows of the lists, shown so far, with a text holding this part. */
    static int countRows(WorkOrderActivity list, String part) {
        // Counts only the rows currently attached as children, and matches by substring.
        int n = 0;
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorkOrderListFragment && f.getView() != null) {
                RecyclerView rv = ((WorkOrderListFragment) f).getRecyclerView();
                for (int i = 0; i < rv.getChildCount(); i++) {
                    n += all(rv.getChildAt(i)).stream().anyMatch(t -> t.contains(part)) ? 1 : 0;
                }
            }
        }
        return n;
    }

    @Test
    public void signedOutUserIsSentToLogin() {
        // No one signed in, so the entry leads to `LoginActivity`.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnConstructionOrder).performClick();
        next(LoginActivity.class);
    }

    @Test
    public void detailShowsTheOrderItsPeopleAndTheNextStageToPay() {
        // The detail also shows people and a start payment that `order()` does not set, so the
        // server supplies them; the deposit is shown with a thousands separator and two decimals.
        WorkOrderApi.Order working = order("13800050003", WorkOrderApi.WORKING, "珠江新城5号");
        WorkOrderInfoNewActivity detail = openDetail(openFromUserCentre(), 1, working.order_no);
        List<String> shown = shown(detail);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("施工中订单详情", "张设计", "赵监理",
                "王建国", "李木匠", "订金：￥2,000.00", "支付开工款：￥30,000.00")));
    }

    @Test
    public void scheduleShowsPlannedAndActualDates() {
        WorkOrderApi.Order working = order("13800050004", WorkOrderApi.WORKING, "体育西路8号");
        WorkOrderInfoNewActivity detail = openDetail(openFromUserCentre(), 1, working.order_no);
        // The schedule is reached by tapping its label; its first stage's planned start is the
        // order's `plan_start_date`, and a bare actual-finish label is expected.
        clickText(detail, "施工进度");
        WorkOrderPlanActivity plan = next(WorkOrderPlanActivity.class);
        waitFor(() -> shows(plan, "泥木施工"));
        List<String> shown = shown(plan);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("开工交底", "计划开始：2024-03-01",
                "实际完成：2024-03-02", "实际开始：2024-03-13", "实际完成：")));
    }

    @Test
    public void newOrderHasNoScheduleAndNothingToPay() {
        // A new order has no bottom pay bar and no schedule entry, and the header's right button
        // starts no activity.
        WorkOrderApi.Order fresh = order("13800050005", WorkOrderApi.NEW, "员村3号");
        WorkOrderInfoNewActivity detail = openDetail(openFromUserCentre(), 0, fresh.order_no);
        assertFalse(detail.findViewById(R.id.ll_work_order_info_bottom).isShown());
        assertFalse(shows(detail, "施工进度"));
        detail.findViewById(R.id.fl_head_right).performClick();
        assertEquals(null, org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void anotherUsersOrderIsNotShown() {
        // The order belongs to another phone, and the screen is built directly with its id as a
        // string and type 2.
        WorkOrderApi.Order theirs = order("13800050006", WorkOrderApi.WORKING, "他人家");
        signIn("13800050007");
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("orderId", String.valueOf(theirs.id));
        extras.putInt("type", 2);
        WorkOrderInfoNewActivity detail = Robolectric.buildActivity(WorkOrderInfoNewActivity.class,
                new android.content.Intent(app(), WorkOrderInfoNewActivity.class).putExtras(extras)).setup().get();
        // The server refuses the order with a toast, and the owner's address never appears.
        waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shows(detail, "他人家"));
    }
}
