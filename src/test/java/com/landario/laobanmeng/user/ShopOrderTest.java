/*
 * Covers the buyer's shop orders through the list, the details, parcel tracking, rating and an
 * exchange, checked against the test server's shop order store. order() places each order the way
 * the cart does, through the app's own API client, and then moves it along by calls on the server
 * stub or the API. buyer() signs in and adds an address, and orderList() opens the list from the
 * user centre. tab() picks the list page whose fragment argument matches the tab and waits until
 * it has data and rows, and orderRow() finds a row by the order number the server holds. Each test
 * then taps through the screens and checks both the shown texts and the server's stored fields.
 */
package com.landario.laobanmeng.user;

import static com.landario.laobanmeng.user.MarketTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.landario.laobanmeng.user.entity.PayInfoResEntity;
import com.landario.laobanmeng.user.entity.ShopOrderInfoEntity;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.ApiServer;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.MainActivity;
import com.landario.laobanmeng.user.user.RemarkReviewActivity;
import com.landario.laobanmeng.user.user.shoporder.ExpressPreActivity;
import com.landario.laobanmeng.user.user.shoporder.ShopOrderFinishInfoActivity;
import com.landario.laobanmeng.user.user.shoporder.ShopOrderListActivity;
import com.landario.laobanmeng.user.user.shoporder.ShopOrderListFragment;
import com.landario.laobanmeng.user.user.shoporder.ShopOrderPayedActivity;
import com.landario.laobanmeng.user.user.shoporder.ShopOrderRemarkActivity;
import com.landario.laobanmeng.user.user.shoporder.ShopOrderServerInfoActivity;
import com.landario.laobanmeng.user.user.shoporder.ShopRefundActivity;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My shop orders, their details, the parcel, rating and after-sales. */
@Config(qualifiers = "w360dp-h800dp")
public class ShopOrderTest extends AppTestBase {

    /**
     * An order of these goods, placed as the cart's settle and confirm place it; then, as far as the
     * status asked (1 to 4), paid by the test's own call, shipped by the shop and received.
     */
    static String order(String productId, String specId, int nums, int status) {
        // The goods go into the cart first; the preview and create calls send only the user,
        // payment and address, so what gets ordered comes from the cart.
        CartTest.inCart(productId, specId, nums);
        ApiServer api = RetrofitClient.getInstance().getApi();
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", UserManager.getInstance().getUser().getUser_id());
        try {
            // The settle preview supplies the buyer's address id; the calls run synchronously
            // through execute, so no waiting is needed here.
            ShopOrderInfoEntity preview = api.shopOrderInfo(ParamHelper.formatObjectParams(params)).execute().body().getInfo();
            // One params map is reused: the preview sees only user_id, creation adds pay type 1,
            // zero boss coins and the address, and receipt later adds order_id on top.
            params.put("pay_type", 1);
            params.put("boss_coin", 0);
            params.put("address_id", preview.getAddress().getId());
            PayInfoResEntity created = api.shopOrderCreate(ParamHelper.formatObjectParams(params)).execute().body();
            String id = created.getInfo().getOrder_ids();
            // Stages add up: status 3 marks the order paid and shipped but not received, and
            // status 1 leaves it created and unpaid.
            if (status >= 2) {
                server.shopOrders.markPaid(id);
            }
            if (status >= 3) {
                server.shopOrders.ship(id);
            }
            if (status >= 4) {
                params.put("order_id", id);
                // Receipt goes through the app's API, which must answer with status 1.
                assertEquals(1, api.confirmReceivedProduct(ParamHelper.formatObjectParams(params)).execute().body().getStatus());
            }
            return id;
        } catch (IOException e) {
            // An IOException becomes an AssertionError, so tests calling order need no throws
            // clause.
            throw new AssertionError(e);
        }
    }

    /** A signed-in buyer with an address. */
    static void buyer(String phone) {
        signIn(phone);
        // The street number is the phone's tail from index 9: "13806100002" gives "02", so the
        // address reads "天河北路02号", as the detail test checks.
        CartTest.address("陈先生", phone, "天河北路" + phone.substring(9) + "号");
    }

    /** The order list, opened from the user centre's "材料订单". */
    static ShopOrderListActivity orderList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(3);
        // The clock runs 100 ms after switching to page 3, the user centre, so that page is in
        // place before its material order button is tapped.
        runClock(100);
        tap(main.findViewById(R.id.btnMaterialOrder));
        return next(ShopOrderListActivity.class);
    }

    /** The list of this tab (0 in progress, 1 finished, 2 after-sale), shown and loaded. */
    static RecyclerView tab(ShopOrderListActivity list, int index) {
        ((ViewPager) list.findViewById(R.id.vp_shop_order)).setCurrentItem(index);
        // Fragments of other tabs can be attached as well, so the one whose params_type argument
        // equals the index is chosen.
        for (Fragment fragment : list.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShopOrderListFragment && fragment.getArguments().getInt("params_type") == index) {
                RecyclerView rows = ((ShopOrderListFragment) fragment).getRecyclerView();
                // Waits for both loaded data and laid-out rows, since rows can lag behind the data
                // list.
                waitFor(() -> !((ShopOrderListFragment) fragment).getDataList().isEmpty() && rows.getChildCount() > 0);
                return rows;
            }
        }
        throw new AssertionError("no tab " + index);
    }

    /** The row of a list showing this order number. */
    static View orderRow(RecyclerView rows, String orderId) {
        // Rows show the server's shop_order_no, not the id that order() returns, so the number is
        // looked up first.
        String no = (String) server.shopOrders.order(orderId).get("shop_order_no");
        return MarketTest.row(rows, "订单号：" + no);
    }

    static List<String> page(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    static void clickText(View root, String text) {
        // Depth-first search that taps each TextView whose text equals the given one exactly; a
        // match does not end the search of its siblings, so every matching view gets tapped.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            tap(root);
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    @Test
    public void theUserCentreListsPaidAndShippedOrdersAndConfirmsReceipt() {
        buyer("13806100001");
        // Three orders at different stages: paid (2), shipped (3) and created but unpaid (1).
        String paid = order("602", "6021", 2, 2);
        String shipped = order("605", "6051", 1, 3);
        order("606", "6061", 1, 1);
        ShopOrderListActivity list = orderList();
        RecyclerView rows = tab(list, 0);
        // the unpaid order is in no tab
        assertFalse(texts(rows).contains("LED筒灯"));
        List<String> shippedRow = texts(orderRow(rows, shipped));
        assertTrue(shippedRow.containsAll(Arrays.asList("光影灯饰", "待收货", "水晶吊灯", "规格：8头", "X1", "确认收货")));
        List<String> paidRow = texts(orderRow(rows, paid));
        assertTrue(paidRow.containsAll(Arrays.asList("美家建材旗舰店", "待发货", "通体大理石墙砖", "X2")));
        // Only a shipped order offers the receipt button.
        assertFalse(paidRow.contains("确认收货"));

        tap(orderRow(rows, shipped).findViewById(R.id.tv_item_shop_order_confirm));
        // Confirming from the list sets the server's order_status to "4"; the row then leaves the
        // in-progress tab and turns up in the finished tab with a rating button.
        waitFor(() -> "4".equals(server.shopOrders.order(shipped).get("order_status")));
        waitFor(() -> !texts(rows).contains("水晶吊灯"));
        RecyclerView finished = tab(list, 1);
        assertTrue(texts(orderRow(finished, shipped)).containsAll(Arrays.asList("水晶吊灯", "已完成", "评价")));
    }

    @Test
    public void aPaidOrdersDetailShowsTheOrderAndAShippedOneIsReceivedThere() {
        buyer("13806100002");
        String paid = order("601", "6012", 2, 2);
        String shipped = order("604", "6041", 1, 3);
        ShopOrderListActivity list = orderList();
        RecyclerView rows = tab(list, 0);
        tap(orderRow(rows, paid).findViewById(R.id.ll_item_shop_order_container));
        ShopOrderPayedActivity detail = next(ShopOrderPayedActivity.class);
        // The address number "02" comes from buyer's phone, and the zero deduction from the
        // boss_coin 0 that order() sends.
        assertTrue(page(detail).containsAll(Arrays.asList("待发货", "陈先生", "13806100002", "广东省广州市天河区天河北路02号",
                "美家建材旗舰店", "仿古地砖 600x600", "规格：米色", "X2", "老板币抵扣：-￥0.00",
                (String) server.shopOrders.order(paid).get("shop_order_no"), "支付宝")));
        // An order paid but not shipped keeps its bottom bar hidden.
        assertFalse(detail.findViewById(R.id.ll_shop_order_payed_bottom).isShown());

        tap(orderRow(rows, shipped).findViewById(R.id.ll_item_shop_order_container));
        ShopOrderPayedActivity received = next(ShopOrderPayedActivity.class);
        assertTrue(page(received).containsAll(Arrays.asList("待收货", "智能马桶")));
        // Confirming inside the detail shows the toast, switches the page to finished and sets
        // order_status "4" on the server.
        tap(received.findViewById(R.id.tv_shop_order_confirm));
        waitFor(() -> "已确认收货".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(page(received).contains("已完成"));
        assertEquals("4", server.shopOrders.order(shipped).get("order_status"));
    }

    @Test
    public void theParcelsRouteFollowsTheOrder() {
        buyer("13806100003");
        String shipped = order("603", "6031", 1, 3);
        ShopOrderListActivity list = orderList();
        tap(orderRow(tab(list, 0), shipped).findViewById(R.id.ll_item_shop_order_container));
        ShopOrderPayedActivity detail = next(ShopOrderPayedActivity.class);
        tap(detail.findViewById(R.id.tv_shop_order_express));
        ExpressPreActivity express = next(ExpressPreActivity.class);
        // Tracking loads from the server, so the test waits for it; the tracking number is "SF10"
        // followed by the order id.
        waitFor(() -> page(express).contains("物流状态：运输中"));
        assertTrue(page(express).containsAll(Arrays.asList("快递公司：顺丰速运", "快递单号：SF10" + shipped,
                "【美家建材旗舰店】已发货，顺丰速运揽收")));

        // The detail stays open under the express screen, so its confirm button is tapped there,
        // and tracking opened again then shows the parcel as signed for.
        tap(detail.findViewById(R.id.tv_shop_order_confirm));
        waitFor(() -> "已确认收货".equals(ShadowToast.getTextOfLatestToast()));
        tap(detail.findViewById(R.id.tv_shop_order_express));
        ExpressPreActivity again = next(ExpressPreActivity.class);
        waitFor(() -> page(again).contains("物流状态：已签收"));
        assertTrue(page(again).contains("已签收，签收人：陈先生"));
    }

    @Test
    public void aFinishedOrderIsRatedOnce() {
        buyer("13806100004");
        String finished = order("602", "6021", 1, 4);
        ShopOrderListActivity list = orderList();
        tap(orderRow(tab(list, 1), finished).findViewById(R.id.ll_item_shop_order_container));
        ShopOrderFinishInfoActivity detail = next(ShopOrderFinishInfoActivity.class);
        assertTrue(page(detail).containsAll(Arrays.asList("已完成", "通体大理石墙砖", "成交时间", "支付宝")));
        tap(detail.findViewById(R.id.tv_shop_order_remark));
        ShopOrderRemarkActivity remark = next(ShopOrderRemarkActivity.class);
        // Submitting with no content is refused with a toast.
        tap(remark.findViewById(R.id.btnSubmit));
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        ((RatingBar) remark.findViewById(R.id.ratingbar)).setRating(4);
        ((EditText) remark.findViewById(R.id.edtContent)).setText("砖很正，送货快");
        tap(remark.findViewById(R.id.btnSubmit));
        // A valid rating closes the screen and sets is_eval "1" on the server.
        waitFor(remark::isFinishing);
        assertEquals("1", server.shopOrders.order(finished).get("is_eval"));
        // the detail left open reloads the order, so its button now opens the rating
        waitFor(AppTestBase::networkIdle);
        // After the reload the rating button opens the review screen instead of the rating form.
        tap(detail.findViewById(R.id.tv_shop_order_remark));
        assertEquals(RemarkReviewActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // the rating shows under the goods
        com.landario.laobanmeng.user.market.GoodsDetailActivity goods = CartTest.product("602", "通体大理石墙砖");
        tap(goods.findViewById(R.id.ll_Comment));
        waitFor(() -> texts(goods.findViewById(R.id.ll_Content)).containsAll(Arrays.asList("砖很正，送货快", "4分")));

        // a rated order's detail, opened again, shows its rating
        tap(orderRow(tab(orderList(), 1), finished).findViewById(R.id.ll_item_shop_order_container));
        ShopOrderFinishInfoActivity rated = next(ShopOrderFinishInfoActivity.class);
        tap(rated.findViewById(R.id.tv_shop_order_remark));
        RemarkReviewActivity review = next(RemarkReviewActivity.class);
        waitFor(() -> page(review).contains("砖很正，送货快"));

        // the list's button opens the rating screen too, and a second rating is refused
        tap(orderRow(tab(list, 1), finished).findViewById(R.id.tv_item_shop_order_confirm));
        // The list's finished-row button opens the rating form again.
        ShopOrderRemarkActivity again = next(ShopOrderRemarkActivity.class);
        ((EditText) again.findViewById(R.id.edtContent)).setText("再评一次");
        tap(again.findViewById(R.id.btnSubmit));
        // The server refuses a second rating with a toast, and the form stays open.
        waitFor(() -> "您已评价过".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void anExchangeIsAppliedForAndItsStatusShown() {
        buyer("13806100005");
        // Four of spec 6011, taken all the way to received.
        String finished = order("601", "6011", 4, 4);
        ShopOrderListActivity list = orderList();
        tap(orderRow(tab(list, 1), finished).findViewById(R.id.ll_item_shop_order_container));
        ShopOrderFinishInfoActivity detail = next(ShopOrderFinishInfoActivity.class);
        tap(detail.findViewById(R.id.tv_shop_order_apply_server));
        Intent apply = shadowOf(app()).getNextStartedActivity();
        // The refund screen is built from the intent the detail started, so it gets that order's
        // extras.
        ShopRefundActivity refund = Robolectric.buildActivity(ShopRefundActivity.class, apply).setup().get();
        tap(refund.findViewById(R.id.relExchange));
        // The clock runs so the exchange choice takes effect before the page texts are read.
        runClock(100);
        assertTrue(page(refund).containsAll(Arrays.asList("换货", "换货原因")));
        tap(refund.findViewById(R.id.tv_refund_submit));
        // Submitting with no reason chosen is refused with a toast.
        assertEquals("还没有选择原因", ShadowToast.getTextOfLatestToast());
        tap(refund.findViewById(R.id.imgArrowReason));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The reason and then the confirm button are picked by their exact texts in the dialog.
        clickText(picker.getWindow().getDecorView(), "商家发错货");
        clickText(picker.getWindow().getDecorView(), "确定");
        ((EditText) refund.findViewById(R.id.edtDesc)).setText("发成了米色");
        tap(refund.findViewById(R.id.tv_refund_submit));
        waitFor(refund::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(refund).getResultCode());
        Map<String, Object> problem = server.shopOrders.problemOf(finished);
        // The server records type "2" for the exchange, with the reason, the description and money
        // "0.00"; order_status becomes "5" and the order moves to the after-sale tab, index 2.
        assertEquals(Arrays.asList("2", "商家发错货", "发成了米色", "0.00"),
                Arrays.asList(problem.get("type"), problem.get("reason"), problem.get("message"), problem.get("money")));
        assertEquals("5", server.shopOrders.order(finished).get("order_status"));

        tap(orderRow(tab(list, 2), finished).findViewById(R.id.ll_item_shop_order_container));
        ShopOrderServerInfoActivity status = next(ShopOrderServerInfoActivity.class);
        waitFor(() -> page(status).contains("售后原因：商家发错货"));
        // The status screen shows the after-sale type as the raw value "2".
        assertTrue(page(status).containsAll(Arrays.asList("售后", "仿古地砖 600x600", "售后类型：2", "退款金额：￥0.00")));
    }
}
