/*
 * Robolectric tests of paying the first stage of a work order under construction from its detail
 * screen. Each test creates its own order on the test server, opens its detail through the user
 * centre, taps the pay bar and one row of the pay dialog, then checks the toast and whether the
 * server holds the stage as paid. The last test hands a WeChat pay result to WXPayEntryActivity
 * and checks that the detail reloads with the next stage due.
 */
package com.landario.laobanmeng.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.landario.laobanmeng.server.WorkOrderApi;
import com.landario.laobanmeng.user.user.workorder.WorkOrderInfoNewActivity;
import com.landario.laobanmeng.user.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Paying a construction stage through the pay dialog, by Alipay or WeChat; billing answers unpaid. */
public class PayTest extends AppTestBase {
    /**
     * The order the running test created, kept so firstStage() can look up its stages on the
     * server.
     */
    private WorkOrderApi.Order order;

    /** The detail of an order under construction, its first stage (开工款) due. */
    private WorkOrderInfoNewActivity stageToPay(String phone) {
        // For an 11-digit phone, substring(9) keeps the last two digits, which go into the street
        // address so each test's order has its own.
        order = WorkOrderTest.order(phone, WorkOrderApi.WORKING, "花城大道" + phone.substring(9) + "号");
        return WorkOrderTest.openDetail(WorkOrderTest.openFromUserCentre(), 1, order.order_no);
    }

    /** Taps the stage's pay bar, then this row of the pay dialog. */
    private static void payBy(WorkOrderInfoNewActivity detail, int row) {
        // The bar is found by its label, which holds the first stage's name and amount.
        WorkOrderTest.clickText(detail, "支付开工款：￥30,000.00");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(row).performClick();
        // Choosing a row must close the dialog.
        assertFalse(dialog.isShowing());
    }

    private String firstStage() {
        return server.workOrders.stages(order).get(0);
    }

    @Test
    public void alipayLeavesTheStageUnpaid() {
        WorkOrderInfoNewActivity detail = stageToPay("13800051001");
        payBy(detail, R.id.fl_pay_ali);
        waitFor(() -> "支付结果未知".equals(ShadowToast.getTextOfLatestToast()));
        // After the unknown-result toast the server must still hold the stage as unpaid, and the
        // same pay bar is shown.
        assertFalse(server.pay.isPaid("stage", firstStage()));
        assertTrue(WorkOrderTest.shows(detail, "支付开工款：￥30,000.00"));
    }

    @Test
    public void wechatNeedsWechatInstalled() {
        WorkOrderInfoNewActivity detail = stageToPay("13800051002");
        payBy(detail, R.id.fl_pay_wechat);
        // Without WeChat installed a toast says so, and the server keeps the stage unpaid.
        waitFor(() -> "没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.pay.isPaid("stage", firstStage()));
    }

    @Test
    public void unionPayIsRefusedByTheServer() {
        WorkOrderInfoNewActivity detail = stageToPay("13800051003");
        payBy(detail, R.id.fl_pay_union);
        // Here the refusal is the server's message, not a check on the device.
        waitFor(() -> "暂不支持该支付方式".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void wechatResultReloadsTheWaitingScreen() {
        WorkOrderInfoNewActivity detail = stageToPay("13800051004");
        payBy(detail, R.id.fl_pay_wechat);
        waitFor(() -> "没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
        // The stage is marked paid on the server first, so the reload the result triggers finds
        // the next stage due.
        server.pay.markPaid("stage", firstStage());
        // WeChat hands its result to the app's WXPayEntryActivity, as its SDK sends it
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.prepayId = "wx1";
        android.os.Bundle bundle = new android.os.Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = bundle;
        MMessageActV2.send(app(), args);
        // The entry screen handles the result and finishes at once.
        WXPayEntryActivity entry = next(WXPayEntryActivity.class);
        assertTrue(entry.isFinishing());
        // a successful result reloads the order, whose next stage is now due
        waitFor(() -> WorkOrderTest.shows(detail, "支付中期款：￥40,000.00"));
    }
}
