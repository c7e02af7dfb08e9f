/*
 * Tests the urgent repair order list and an order's detail screen against the in-process `server`
 * from the base class. Orders are created by calling the submit API directly through
 * `RetrofitClient`, not through the form. They are then moved to the next state on the server with
 * `repairs.take` and `pay.markPaid`. The list screen is reached from `MainActivity`'s urgent order
 * button, and a tab is chosen with `tab()`. `signInAs` must run before `submit`, because `submit`
 * reads `user` and `account`. `orders` keeps one list activity for the rest of a test unless it is
 * reset to null.
 */
package com.landario.laobanmeng.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.landario.laobanmeng.server.Accounts;
import com.landario.laobanmeng.user.entity.RepairOrderEntity;
import com.landario.laobanmeng.user.entity.UserEntity;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.ChatActivity;
import com.landario.laobanmeng.user.ui.MainActivity;
import com.landario.laobanmeng.user.user.RemarkActivity;
import com.landario.laobanmeng.user.user.urgentorder.UrgentRepairOrderActivity;
import com.landario.laobanmeng.user.user.urgentorder.UrgentRepairOrderInfoActivity;
import com.landario.laobanmeng.user.user.urgentorder.UrgentRepairOrderListFragment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My repair orders in three tabs (delete, pay, rate) and one order's detail with its worker. */
public class UrgentRepairOrderTest extends AppTestBase {

    /**
     * Client-side user from the last `signInAs`; `submit` takes its id and session from here.
     */
    private UserEntity user;
    /**
     * Server-side record for the same phone; `server.repairs` is queried with it to read back
     * order ids.
     */
    private Accounts.User account;

    private void signInAs(String phone) {
        // `signIn` yields the app's view of the user, while the server lookup below uses the same
        // phone, so both sides refer to one account.
        user = signIn(phone);
        account = server.accounts.byPhone(phone);
    }

    /** A request as the urgent repair form sends it; its order id. */
    private String submit(String note) throws Exception {
        // All values are strings, matching `formatStringParams`; `repair_pics` is empty, so these
        // orders carry no photos.
        Map<String, String> params = new HashMap<>();
        params.put("address_detail", "天河路100号");
        params.put("budget_max_fee", "200");
        params.put("contact_user_phone", "13800020999");
        params.put("district_id", "440106");
        params.put("repair_note", note);
        params.put("repair_pics", "");
        params.put("self_user_id", user.getUser_id());
        params.put("sessionid", user.getSessionid());
        // `execute()` is synchronous, so the order exists on the server before its id is read; the
        // response body is not checked.
        RetrofitClient.getInstance().getApiServer().submitUrgentRepairOrder(ParamHelper.formatStringParams(params)).execute();
        // Reads index 0 of the account's ids; `newOrdersAreListedAndOneIsDeleted` relies on this
        // being the order just submitted, since it deletes row 0 and then expects that id gone.
        return server.repairs.ids(account).get(0);
    }

    /** The new (unassigned) orders the server lists for this user. */
    static List<RepairOrderEntity> newOrders(UserEntity user) {
        Map<String, Object> params = ParamHelper.createPageParams(1);
        params.put("sessionid", user.getSessionid());
        params.put("self_user_id", user.getUser_id());
        try {
            return RetrofitClient.getInstance().getApiService().getRepairOrderList_New(ParamHelper.formatObjectParams(params))
                    .execute().body().getRows();
        } catch (java.io.IOException e) {
            // The checked exception becomes an `AssertionError`, so callers need no `throws`
            // clause.
            throw new AssertionError(e);
        }
    }

    /**
     * Built on the first `tab()` call and reused, so later tab switches act on the same screen;
     * setting it to null makes the next `tab()` open a fresh screen that reloads from the server.
     */
    private UrgentRepairOrderActivity orders;

    /** Opens the order list on a tab (0 new, 1 waiting for payment, 2 finished) once it shows this many orders. */
    private UrgentRepairOrderListFragment tab(int position, int count) {
        if (orders == null) {
            // Only the first call goes through the main screen; later calls just click another
            // tab.
            Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.btnUrgentOrder).performClick();
            orders = next(UrgentRepairOrderActivity.class);
        }
        ((ViewGroup) orders.findViewById(R.id.tab_user_repair)).getChildAt(position).performClick();
        UrgentRepairOrderListFragment tab = null;
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            // Each list fragment carries a `type` argument one above its tab position; for
            // example, the waiting-for-payment tab at position 1 is the fragment with type 2. If
            // none matches, `tab` stays null.
            if (f.getArguments().getInt("type") == position + 1) {
                tab = (UrgentRepairOrderListFragment) f;
            }
        }
        // Copied into an effectively final local so the lambda below can read it.
        UrgentRepairOrderListFragment shown = tab;
        // Waits for an exact row count; a count of 0 waits for a tab to empty after an order has
        // moved on.
        waitFor(() -> shown.getDataList().size() == count);
        runClock(1000);
        // The clock run and the layout give the rows view holders, which `row()` needs.
        HomeTest.layout(orders);
        return tab;
    }

    private static View row(UrgentRepairOrderListFragment tab, int index) {
        // `findViewHolderForAdapterPosition` returns null for a row that has not been laid out, so
        // `index` must be a row the last layout produced.
        return tab.getRecyclerView().findViewHolderForAdapterPosition(index).itemView;
    }

    @Test
    public void newOrdersAreListedAndOneIsDeleted() throws Exception {
        // Two orders are submitted; row 0 shows the later one, and that one is deleted through the
        // confirm dialog.
        signInAs("13800020101");
        submit("卫生间堵塞");
        String id = submit("客厅灯不亮");
        UrgentRepairOrderListFragment tab = tab(0, 2);
        assertTrue(texts(row(tab, 0)).containsAll(Arrays.asList("客厅灯不亮", "13800020999", "维修预算：200元")));
        row(tab, 0).findViewById(R.id.tv_item_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitFor(() -> tab.getDataList().size() == 1);
        assertEquals("卫生间堵塞", tab.getDataList().get(0).getRepair_note());
        assertTrue(!server.repairs.ids(account).contains(id));
    }

    @Test
    public void anOrderTakenByAWorkerIsNotDeleted() throws Exception {
        // The order is taken after the list has loaded, so the row still offers delete, but the
        // server refuses it; a toast appears and the row stays.
        signInAs("13800020102");
        String id = submit("门锁坏了");
        UrgentRepairOrderListFragment tab = tab(0, 1);
        server.repairs.take(id);
        row(tab, 0).findViewById(R.id.tv_item_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitFor(() -> "师傅已接单，不能删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, tab.getDataList().size());
    }

    @Test
    public void aTakenOrderWaitsForPaymentWhichStaysUnpaid() throws Exception {
        // Taken before the list opens, so the new tab waits for 0 rows and the waiting tab for 1;
        // the payment dialog's option opens a second dialog, and the clock advances 200 at each
        // check until that dialog closes.
        signInAs("13800020103");
        String id = submit("热水器不出热水");
        server.repairs.take(id);
        tab(0, 0);
        UrgentRepairOrderListFragment waiting = tab(1, 1);
        assertTrue(texts(row(waiting, 0)).containsAll(Arrays.asList("订单号：JX" + id, "待支付", "去支付")));
        row(waiting, 0).findViewById(R.id.tv_item_remark).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.fl_pay_ali).performClick();
        Dialog paying = ShadowDialog.getLatestDialog();
        waitFor(() -> {
            runClock(200);
            return !paying.isShowing();
        });
        // Without a completed payment the order stays waiting, the finished tab stays empty and
        // the server records nothing paid.
        assertEquals(1, waiting.getDataList().size());
        tab(2, 0);
        assertTrue(!server.pay.isPaid("repair", id));
    }

    @Test
    public void aPaidOrderIsFinishedAndRatedOnce() throws Exception {
        // Marked paid on the server, so the order appears straight in the finished tab with a rate
        // action.
        signInAs("13800020104");
        String id = submit("空调漏水");
        server.repairs.take(id);
        server.pay.markPaid("repair", id);
        UrgentRepairOrderListFragment finished = tab(2, 1);
        assertTrue(texts(row(finished, 0)).containsAll(Arrays.asList("已完成", "评价")));
        row(finished, 0).findViewById(R.id.tv_item_remark).performClick();
        RemarkActivity remark = next(RemarkActivity.class);
        // The rate screen gets `isRepair` set to true from the finished row.
        assertTrue(remark.getIntent().getBooleanExtra("isRepair", false));
        ((RatingBar) remark.findViewById(R.id.ratingbar)).setRating(4);
        ((EditText) remark.findViewById(R.id.edtContent)).setText("师傅很准时");
        remark.findViewById(R.id.btnSubmit).performClick();
        waitFor(remark::isFinishing);

        // The detail shows the submitted review, the score of 4 and the payment method, and offers
        // no rate label.
        row(finished, 0).findViewById(R.id.ll_item_content).performClick();
        UrgentRepairOrderInfoActivity info = next(UrgentRepairOrderInfoActivity.class);
        waitFor(() -> texts(info.getWindow().getDecorView()).contains("师傅很准时"));
        assertTrue(texts(info.getWindow().getDecorView()).containsAll(Arrays.asList("订单状态：已完成", "4分", "支付方式：支付宝支付")));
        assertTrue(!texts(info.getWindow().getDecorView()).contains("评价"));
        // Dropping the cached screen makes `tab()` reload the list, so the last check sees the
        // server's state after rating.
        orders = null;
        assertTrue(!texts(row(tab(2, 1), 0)).contains("评价"));
    }

    @Test
    public void anOrderShowsItsDetailAndChatsWithItsWorker() throws Exception {
        // A taken, unpaid order appears in the waiting tab; its detail shows the worker the server
        // assigned, and the chat button starts `ChatActivity` with that worker's user id.
        signInAs("13800020105");
        String id = submit("洗衣机不转");
        server.repairs.take(id);
        UrgentRepairOrderListFragment waiting = tab(1, 1);
        row(waiting, 0).findViewById(R.id.ll_item_content).performClick();
        UrgentRepairOrderInfoActivity info = next(UrgentRepairOrderInfoActivity.class);
        waitFor(() -> texts(info.getWindow().getDecorView()).contains("张师傅"));
        List<String> shown = texts(info.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("订单号：JX" + id, "联系电话：13800020999",
                "描述：洗衣机不转", "订单状态：未支付", "张师傅", "13900004001", "去支付")));
        info.findViewById(R.id.iv_work_chat).performClick();
        Intent chat = HomeTest.started(ChatActivity.class);
        assertEquals("W4001", chat.getStringExtra("userId"));
    }
}
