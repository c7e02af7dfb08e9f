/*
 * Drives the design order screens end to end under Robolectric: each test signs in a user, creates
 * orders through the test server's own submit request, moves them to a chosen sjs_status with
 * designerSets, then opens the list or an order screen and checks rows, buttons, toasts, started
 * intents and the server record. Screens are opened through FindDecorationTest's helpers, which
 * keep every controller in one shared list that closeScreens destroys after each test. Orders are
 * found by their order number, read back from the server, and only the pager page on display is
 * searched for the row showing it. Chooser screens are not run; their result is simulated by
 * posting the UserPair they post on EventBus.
 */
package com.landario.laobanmeng.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.landario.laobanmeng.user.entity.UserEntity;
import com.landario.laobanmeng.user.event.PayEvent;
import com.landario.laobanmeng.user.home.AssignDesignerListActivity;
import com.landario.laobanmeng.user.ui.MainActivity;
import com.landario.laobanmeng.user.ui.dialog.ConfirmCancelDialog;
import com.landario.laobanmeng.user.ui.dialog.PayDialog;
import com.landario.laobanmeng.user.user.RemarkActivity;
import com.landario.laobanmeng.user.user.RemarkReviewActivity;
import com.landario.laobanmeng.user.user.UpdateDecorationOrderActivity;
import com.landario.laobanmeng.user.user.designorder.AssignSupervisionListActivity;
import com.landario.laobanmeng.user.user.designorder.DesignOrderInfoActivity;
import com.landario.laobanmeng.user.user.designorder.DesignOrderListActivity;
import com.landario.laobanmeng.user.user.designorder.DesignOrderPreInfoActivity;
import com.landario.laobanmeng.user.user.designorder.DesignOrderReDesignActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The design order list, an order's screen and what can be done from them. */
public class DesignOrderTest extends AppTestBase {

    /**
     * Needed here as well as in FindDecorationTest because the list of opened screens lives there;
     * tearing them down keeps their EventBus subscriptions from reacting in later tests.
     */
    @After
    public void closeScreens() {
        FindDecorationTest.closeAll();
    }

    @Test
    public void listShowsEachOrderUnderItsTab() {
        UserEntity user = signIn("13800040101");
        // Status 10 is what a fresh submit leaves (see order); the others are set through
        // designerSets, and the asserts below expect the four orders on tabs 0, 1, 2 and 3 in
        // turn.
        String booked = order(user, 10);
        String measured = order(user, 130);
        String designing = order(user, 1511);
        String done = order(user, 170);
        MainActivity main = FindDecorationTest.open(new Intent(app(), MainActivity.class));
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(3);
        // The main pager is moved to page 3 before the design order button on it is tapped.
        runClock(100);
        main.findViewById(R.id.btnDesignOrder).performClick(); // me: 设计订单
        DesignOrderListActivity list = FindDecorationTest.nextScreen(DesignOrderListActivity.class);
        View pages = list.findViewById(R.id.vp_designer_order);
        // The list loads from the server, so the row is waited for rather than read at once.
        waitFor(() -> row(pages, booked) != null);
        // A booked row shows exactly five lines: number, address, style, type with area, and
        // budget; tab 0 holds only the booked order, so measured has no row there.
        assertEquals(Arrays.asList("订单号：" + no(booked), "地址：广东省广州市天河区体育西路1号", "北欧", "家装设计 90㎡",
                "100000-200000元"), texts(row(pages, booked)));
        assertNull(row(pages, measured));

        tab(list, 1);
        waitFor(() -> row(pages, measured) != null);
        // actions drops those five lines, leaving the amount and the button text; 1800 shows with
        // grouping and two decimals.
        assertEquals(Arrays.asList("订金：1,800.00", "支付订金"), actions(row(pages, measured)));
        tab(list, 2);
        waitFor(() -> row(pages, designing) != null);
        assertEquals(Arrays.asList("开工款：9,000.00", "支付开工款"), actions(row(pages, designing)));
        tab(list, 3);
        waitFor(() -> row(pages, done) != null);
        assertEquals(Arrays.asList("找监理", "评价"), actions(row(pages, done)));
    }

    @Test
    public void bookedOrderIsDeletedFromTheList() {
        UserEntity user = signIn("13800040102");
        String booked = order(user, 10);
        // Read before deleting: no() looks the order up on the server, and after the delete that
        // lookup finds no order.
        String number = no(booked);
        DesignOrderListActivity list = openList();
        View pages = list.findViewById(R.id.vp_designer_order);
        waitFor(() -> row(pages, booked) != null);
        // Delete is asked through a confirm dialog whose title is checked before tv_ok confirms
        // it.
        row(pages, booked).findViewById(R.id.tv_item_del).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除该订单吗？", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        confirm.findViewById(R.id.tv_ok).performClick();
        // Both the server record and the row must go; the row is matched by the number captured
        // above.
        waitFor(() -> server.designOrders.order(booked) == null);
        waitFor(() -> !texts(pages).contains("订单号：" + number));
    }

    @Test
    public void depositAndStartWorkFeeOpenThePayChoiceWhileDue() {
        UserEntity user = signIn("13800040103");
        String measured = order(user, 130);
        String accepted = order(user, 1511);
        String started = order(user, 1511);
        // The start-work fee of started is marked paid before the list opens, so its row should
        // come up with no action at all.
        server.pay.markPaid("start", started);
        DesignOrderListActivity list = openList();
        View pages = list.findViewById(R.id.vp_designer_order);
        tab(list, 1);
        waitFor(() -> row(pages, measured) != null);
        // With the deposit unpaid the button opens the pay dialog; it is dismissed so the next tap
        // is judged on its own.
        row(pages, measured).findViewById(R.id.tv_item_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Same button after the server records the deposit: the app answers with an already-paid
        // toast instead of a dialog.
        server.pay.markPaid("deposit", measured);
        row(pages, measured).findViewById(R.id.tv_item_btn).performClick();
        waitFor(() -> "订金已支付".equals(ShadowToast.getTextOfLatestToast()));

        tab(list, 2);
        waitFor(() -> row(pages, started) != null && row(pages, accepted) != null);
        // An empty list means the row holds only its five order lines.
        assertEquals(Arrays.asList(), actions(row(pages, started)));
        row(pages, accepted).findViewById(R.id.tv_item_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void finishedOrderFindsASupervisorOnlyFromItsOwnTab() {
        UserEntity user = signIn("13800040104");
        String flash = order(user, 170);
        String assigned = order(user, 1512);
        String designing = order(user, 1511);
        DesignOrderListActivity list = openList();
        View pages = list.findViewById(R.id.vp_designer_order);
        tab(list, 2);
        waitFor(() -> row(pages, designing) != null);
        row(pages, designing).findViewById(R.id.tv_item_btn).performClick(); // tab 3 now holds an order of its own
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        ShadowDialog.getLatestDialog().dismiss();

        tab(list, 3);
        waitFor(() -> row(pages, flash) != null);
        // tv_item_reject on a finished row opens the supervisor choice dialog; ll_flash_order
        // publishes the order for supervisors to take.
        row(pages, flash).findViewById(R.id.tv_item_reject).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.ll_flash_order).performClick();
        waitFor(() -> "已发布，等待监理抢单".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(choice.isShowing());
        // Publishing binds no supervisor, so jl_user_id stays empty.
        assertEquals("", server.designOrders.order(flash).jl_user_id);

        // The 1512 row sits on the same tab; ll_assign_supervision starts the chooser, whose
        // result pair is then posted by hand with supervisor 3001.
        row(pages, assigned).findViewById(R.id.tv_item_reject).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_assign_supervision).performClick();
        assertEquals(AssignSupervisionListActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        EventBus.getDefault().post(FindDecorationTest.pair("Assign_Supervision_Success", "3001")); // what the chooser posts
        waitFor(() -> "已指定监理".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3001", server.designOrders.order(assigned).jl_user_id);
        // The design-not-finished toast must not have appeared, so a 1512 order counts as finished
        // for finding a supervisor.
        assertFalse(ShadowToast.showedToast("设计未完成，暂不能找监理"));

        // A second publish of the same order is refused with the already-published toast.
        row(pages, flash).findViewById(R.id.tv_item_reject).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_flash_order).performClick();
        waitFor(() -> "该订单已发布找监理".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void finishedOrderIsRatedAndARowOpensItsOrder() {
        UserEntity user = signIn("13800040105");
        String done = order(user, 170);
        DesignOrderListActivity list = openList();
        View pages = list.findViewById(R.id.vp_designer_order);
        tab(list, 3);
        waitFor(() -> row(pages, done) != null);
        // tv_item_accept leads to rating: RemarkActivity gets the order id in extra id.
        row(pages, done).findViewById(R.id.tv_item_accept).performClick();
        Intent remark = shadowOf(app()).getNextStartedActivity();
        assertEquals(RemarkActivity.class.getName(), remark.getComponent().getClassName());
        assertEquals(done, remark.getStringExtra("id"));
        // The row body opens the order screen; type is the 1-based tab, so the row on tab index 3
        // sends 4, the same numbering openInfo takes.
        row(pages, done).findViewById(R.id.ll_item_content).performClick();
        Intent info = shadowOf(app()).getNextStartedActivity();
        assertEquals(DesignOrderPreInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(done, info.getStringExtra("orderId"));
        assertEquals(4, info.getIntExtra("type", 0));
    }

    @Test
    public void orderScreenShowsTheOrderWithTheActionsOfItsState() {
        UserEntity user = signIn("13800040106");
        String id = order(user, 10);
        DesignOrderPreInfoActivity info = openInfo(id, 1);
        View root = info.getWindow().getDecorView();
        // Fields are matched as a set, not in order; a booked order opened as tab 1 offers only
        // republish.
        assertTrue(texts(root).containsAll(Arrays.asList("待分配订单", "地址：广东省广州市天河区体育西路1号", "面积：90㎡",
                "风格：北欧", "类型：家装设计", "开工日期：2030-01-15", "订单号：" + no(id), "订单状态：系统分配中", "重新发布")));

        // The bottom bar is compared in order for each status and tab; at status 150 only redesign
        // remains.
        assertEquals(Arrays.asList("重新发布", "重新设计", "支付订金"), bar(openInfo(order(user, 130), 2)));
        assertEquals(Arrays.asList("重新设计", "支付订金"), bar(openInfo(order(user, 141), 3)));
        assertEquals(Arrays.asList("重新设计"), bar(openInfo(order(user, 150), 3)));
        assertEquals(Arrays.asList("重新设计", "支付开工款"), bar(openInfo(order(user, 1511), 3)));
        // The third argument becomes spec_user_id, so the rating screen gets it as evluserId
        // alongside the order id.
        String done = order(user, 170, "2001");
        DesignOrderPreInfoActivity finished = openInfo(done, 4);
        // On a finished order tv_design_order_redesign carries the find-supervisor label and
        // tv_design_order_pay leads to rating, so these ids do not match their labels.
        assertEquals("找监理", ((TextView) finished.findViewById(R.id.tv_design_order_redesign)).getText().toString());
        finished.findViewById(R.id.tv_design_order_pay).performClick(); // rate the designer
        Intent remark = shadowOf(app()).getNextStartedActivity();
        assertEquals(RemarkActivity.class.getName(), remark.getComponent().getClassName());
        assertEquals(done + " 2001", remark.getStringExtra("id") + " " + remark.getStringExtra("evluserId"));

        String flash = order(user, 10); // a designer takes it, measures and designs
        // designerSets also binds designer 2002 and sets images: the measure grid gets one cell
        // from m1.jpg and the design grid two from the comma-separated d1.jpg,d2.jpg.
        server.designOrders.designerSets(flash, 170, "2002", "m1.jpg", "d1.jpg,d2.jpg");
        DesignOrderPreInfoActivity taken = openInfo(flash, 4);
        assertTrue(texts(taken.getWindow().getDecorView()).containsAll(Arrays.asList("陈思远", "评价")));
        assertEquals(1, ((GridView) taken.findViewById(R.id.gv_design_order_measure)).getAdapter().getCount());
        assertEquals(2, ((GridView) taken.findViewById(R.id.gv_design_order_blue)).getAdapter().getCount());
    }

    @Test
    public void missingOrderShowsTheServersAnswer() {
        signIn("13800040107");
        // 999999 is an id the server has no order for, as the expected not-found toast shows.
        DesignOrderPreInfoActivity info = FindDecorationTest.open(new Intent(app(), DesignOrderPreInfoActivity.class)
                .putExtra("orderId", "999999").putExtra("type", 1));
        waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        // With no order loaded the bottom bar is not shown.
        assertFalse(info.findViewById(R.id.fl_design_order_bottom).isShown());
    }

    @Test
    public void republishedOrderIsEditedAndShownAgain() {
        UserEntity user = signIn("13800040108");
        // Status 12 is opened as tab 1; republish goes through the same edit form as a request,
        // UpdateDecorationOrderActivity.
        String id = order(user, 12);
        DesignOrderPreInfoActivity info = openInfo(id, 1);
        info.findViewById(R.id.tv_design_order_republish).performClick();
        UpdateDecorationOrderActivity form = FindDecorationTest.nextScreen(UpdateDecorationOrderActivity.class);
        FindDecorationTest.fill(form);
        // The area is typed after fill, replacing its 90 with 120, which the server and the
        // reloaded screen must both show.
        FindDecorationTest.type(form, R.id.ll_find_decoration_square, "120");
        FindDecorationTest.commit(form);
        FindDecorationTest.popupView(R.id.ll_flash_order).performClick();
        waitFor(form::isFinishing);
        assertEquals("重新发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals("120", server.designOrders.order(id).area_size);
        // Republishing puts the order back to status 10, the status of a fresh submit.
        assertEquals(10, server.designOrders.order(id).sjs_status);
        // The info screen still open shows the new area without being reopened.
        waitFor(() -> texts(info.getWindow().getDecorView()).contains("面积：120㎡"));
    }

    @Test
    public void republishWithAChosenDesigner() {
        UserEntity user = signIn("13800040109");
        String id = order(user, 130);
        DesignOrderPreInfoActivity info = openInfo(id, 2);
        // Opened as tab 2, the republish button has its own id, tv_design_order_measure_republish.
        info.findViewById(R.id.tv_design_order_measure_republish).performClick();
        UpdateDecorationOrderActivity form = FindDecorationTest.nextScreen(UpdateDecorationOrderActivity.class);
        FindDecorationTest.fill(form);
        FindDecorationTest.commit(form);
        // Choosing a designer starts AssignDesignerListActivity; posting its result pair closes
        // the form and sets spec_user_id to 2002.
        FindDecorationTest.popupView(R.id.ll_assign_designer).performClick();
        assertEquals(AssignDesignerListActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        EventBus.getDefault().post(FindDecorationTest.pair("Assign_Designer_Success", "2002"));
        waitFor(form::isFinishing);
        assertEquals("2002", server.designOrders.order(id).spec_user_id);
    }

    @Test
    public void redesignIsAskedWithAReason() {
        UserEntity user = signIn("13800040110");
        String id = order(user, 141);
        DesignOrderPreInfoActivity info = openInfo(id, 3);
        info.findViewById(R.id.tv_design_order_redesign).performClick();
        // Redesign asks for confirmation first; only tv_ok leads on to the reason screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        DesignOrderReDesignActivity redesign = FindDecorationTest.nextScreen(DesignOrderReDesignActivity.class);
        // An empty reason is refused with a toast and the screen stays.
        redesign.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请填写重新设计的原因", ShadowToast.getTextOfLatestToast());
        ((EditText) redesign.findViewById(R.id.edtReason)).setText("客厅要更宽敞");
        // The main looper is run before the second tap, the same step commit takes before tapping
        // the request form's button.
        shadowOf(Looper.getMainLooper()).idle();
        redesign.findViewById(R.id.btnSubmit).performClick();
        waitFor(redesign::isFinishing);
        assertEquals("已提交重新设计要求", ShadowToast.getTextOfLatestToast());
        // The reason is stored and the status moves from 141 to 142.
        assertEquals("客厅要更宽敞", server.designOrders.order(id).redesign_reason);
        assertEquals(142, server.designOrders.order(id).sjs_status);
    }

    @Test
    public void orderScreenPaysAndFindsASupervisor() {
        UserEntity user = signIn("13800040111");
        // An order at status 131 opened as tab 2 still owes the deposit, so pay opens the pay
        // dialog.
        String deposit = order(user, 131);
        DesignOrderPreInfoActivity measured = openInfo(deposit, 2);
        measured.findViewById(R.id.tv_design_order_pay).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // The server is marked paid before the event is posted, so the data the screen loads after
        // a successful PayEvent already shows the payment.
        server.pay.markPaid("deposit", deposit);
        PayEvent paid = new PayEvent(); // what the payment posts when it succeeds
        paid.setResult(PayEvent.RESULT_OK);
        paid.setMessage("支付成功");
        EventBus.getDefault().post(paid);
        // The loaded order shows the payment method, and the event's message is shown as the
        // toast.
        waitFor(() -> texts(measured.getWindow().getDecorView()).contains("支付方式：支付宝"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        DesignOrderPreInfoActivity accepted = openInfo(order(user, 1511), 3);
        accepted.findViewById(R.id.tv_design_order_pay).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        String id = order(user, 170);
        DesignOrderPreInfoActivity done = openInfo(id, 4);
        // On the finished screen tv_design_order_redesign is the find-supervisor button; its
        // assign option goes through the same chooser and posted pair as in the list.
        done.findViewById(R.id.tv_design_order_redesign).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_assign_supervision).performClick();
        assertEquals(AssignSupervisionListActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        EventBus.getDefault().post(FindDecorationTest.pair("Assign_Supervision_Success", "3002"));
        waitFor(() -> "3002".equals(server.designOrders.order(id).jl_user_id));
    }

    @Test
    public void designerIsRatedFromTheOrderScreen() {
        UserEntity user = signIn("13800040113");
        String id = order(user, 170, "2001");
        DesignOrderPreInfoActivity done = openInfo(id, 4);
        // tv_design_order_pay on a finished order opens the rating screen.
        done.findViewById(R.id.tv_design_order_pay).performClick();
        RemarkActivity remark = FindDecorationTest.nextScreen(RemarkActivity.class);
        ((RatingBar) remark.findViewById(R.id.ratingbar)).setRating(4);
        ((EditText) remark.findViewById(R.id.edtContent)).setText("方案很用心");
        // Rating 4 with text is submitted, and the screen's finishing is waited for.
        remark.findViewById(R.id.btnSubmit).performClick();
        waitFor(remark::isFinishing);
        // the order screen heard the rating and reloaded: the same button now shows it
        waitFor(() -> {
            // Each poll taps again and checks the screen started: while it is still RemarkActivity
            // that intent is consumed and the poll repeats, until the tap starts
            // RemarkReviewActivity.
            done.findViewById(R.id.tv_design_order_pay).performClick();
            Intent next = shadowOf(app()).getNextStartedActivity();
            return next != null && RemarkReviewActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    /** The older detail screen: nothing in the app opens it; opened here with the extras it reads. */
    @Test
    public void olderDetailScreenShowsTheOrderAndFindsASupervisor() {
        UserEntity user = signIn("13800040112");
        String id = order(user, 170);
        // This screen reads the order id from extra id, not orderId as DesignOrderPreInfoActivity
        // does.
        DesignOrderInfoActivity info = FindDecorationTest.open(new Intent(app(), DesignOrderInfoActivity.class)
                .putExtra("id", id).putExtra("type", 4));
        // relButton3 being shown marks the finished layout as loaded; the address here is spaced
        // as province, city, district and detail.
        waitFor(() -> info.findViewById(R.id.relButton3).isShown());
        assertTrue(texts(info.getWindow().getDecorView()).containsAll(Arrays.asList("已完成订单详情",
                "详细地址: 广东省 广州市 天河区 体育西路1号", "已完成", no(id), "找监理", "评价")));
        // btnFindJianli opens a popup window rather than a dialog, so the publish option is
        // reached through popupView; the server's seeksSupervisor flag confirms it.
        info.findViewById(R.id.btnFindJianli).performClick();
        FindDecorationTest.popupView(R.id.ll_flash_order).performClick();
        waitFor(() -> server.designOrders.order(id).seeksSupervisor);
        waitFor(() -> "已发布，等待监理抢单".equals(ShadowToast.getTextOfLatestToast()));

        DesignOrderInfoActivity accepted = FindDecorationTest.open(new Intent(app(), DesignOrderInfoActivity.class)
                .putExtra("id", order(user, 1511)).putExtra("type", 3));
        // For status 1511 opened as type 3 the relButton2 group holds the start-work fee button,
        // which asks through a ConfirmCancelDialog showing the amount without grouping.
        waitFor(() -> accepted.findViewById(R.id.relButton2).isShown());
        accepted.findViewById(R.id.btnPayKaiGongKuan).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmCancelDialog);
        assertEquals("需支付订金金额: 9000.00",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtDlgContent)).getText().toString());
    }

    // ---- helpers ----

    static String order(UserEntity user, int sjsStatus) {
        // An empty designer leaves spec_user_id empty, as in a request with no chosen designer.
        return order(user, sjsStatus, "");
    }

    /** An order of this user, made through the server's own submit, then moved by the designer side. */
    static String order(UserEntity user, int sjsStatus, String designer) {
        // The values match those fill enters, so an order made here reads like one made through
        // the form; the user's id and session go in so the server takes it as that user's order.
        String data = "{\"address_detail\":\"体育西路1号\",\"area_size\":\"90\",\"budget_max_fee\":\"200000\","
                + "\"budget_min_fee\":\"100000\",\"cate_id\":\"1\",\"contact_user_phone\":\"13900000000\","
                + "\"district_id\":\"440106\",\"expend_start_time\":\"2030-01-15\",\"id\":\"\",\"self_user_id\":\""
                + user.getUser_id() + "\",\"sessionid\":\"" + user.getSessionid() + "\",\"spec_user_id\":\"" + designer + "\",\"style_id\":\"2\"}";
        // Sent as a GET with the JSON URL-encoded in data; the body is read to the end so the call
        // completes before the order is looked up, and any failure fails the test as an
        // AssertionError.
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + "order_submitByWA.action?data="
                    + URLEncoder.encode(data, "UTF-8")).openConnection();
            try (InputStream in = http.getInputStream()) {
                in.readAllBytes();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // The first of the user's orders is taken as the one just made and its id turned into the
        // String the screens get in their extras.
        String id = String.valueOf(server.designOrders.ordersOf(user.getUser_id()).get(0).id);
        // A submit already leaves status 10, so designerSets runs only for other statuses.
        if (sjsStatus != 10) {
            server.designOrders.designerSets(id, sjsStatus, null, null, null);
        }
        return id;
    }

    /** The list row (or null) showing this order, in whatever page of the pager is shown. */
    static View row(View pages, String id) {
        // Only the child whose left edge equals the scroll offset is searched, so a row on another
        // page counts as absent. Example: with pages of width W, on page 2 scrollX is 2W and the
        // child at left 2W is searched.
        ViewGroup pager = (ViewGroup) pages;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return rowWith(pager.getChildAt(i), "订单号：" + no(id));
            }
        }
        return null;
    }

    private static View rowWith(View view, String text) {
        // isShown skips hidden TextViews, so a copy of the number in a view not on display is not
        // matched.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            View item = view;
            // Climbs to the direct child of the RecyclerView, the whole item view; the matched
            // text must sit inside a RecyclerView.
            while (!(item.getParent() instanceof RecyclerView)) {
                item = (View) item.getParent();
            }
            return item;
        }
        // Depth first; the first match wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowWith(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What a row shows under the order's own five lines: its amount and buttons. */
    static List<String> actions(View row) {
        // Example: number, address, style, type, budget, amount and button give seven texts and
        // the last two are returned; a row with only its five lines returns an empty list.
        List<String> all = texts(row);
        return all.subList(5, all.size());
    }

    static void tab(DesignOrderListActivity list, int index) {
        ((ViewGroup) list.findViewById(R.id.tab_designer_order)).getChildAt(index).performClick();
        // Runs the main looper so the tab switch takes effect before rows are searched.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static DesignOrderListActivity openList() {
        return FindDecorationTest.open(new Intent(app(), DesignOrderListActivity.class));
    }

    /** The order's screen as a list row opens it; waits until the order is shown. */
    static DesignOrderPreInfoActivity openInfo(String id, int tab) {
        DesignOrderPreInfoActivity info = FindDecorationTest.open(new Intent(app(), DesignOrderPreInfoActivity.class)
                .putExtra("orderId", id).putExtra("type", tab));
        // tv_item_status being shown marks that the order has been loaded.
        waitFor(() -> info.findViewById(R.id.tv_item_status).isShown());
        return info;
    }

    /** The buttons shown in the order screen's bottom bar. */
    static List<String> bar(DesignOrderPreInfoActivity info) {
        // Texts of the fl_design_order_bottom frame alone, so the order's fields above are not
        // included.
        return texts(info.findViewById(R.id.fl_design_order_bottom));
    }

    static String no(String id) {
        // Read from the server on every call; for an id with no order there order(id) is null and
        // this throws.
        return server.designOrders.order(id).order_no;
    }
}
