/*
 * Drives the product screen, its spec popup, the cart and the order preview against the stub
 * server. The helpers seed the server's cart and address book with direct synchronous Retrofit
 * calls, then open screens the way the app does and wait until their data shows. Each test checks
 * what the screens show and also what the server recorded. Cart lines read back like "6011 x3",
 * and a line gets the 未选 suffix once it is unticked. Each test signs in with its own phone number,
 * so the server-side carts, orders and coins it checks belong to that test alone.
 */
package com.landario.laobanmeng.user;

import static com.landario.laobanmeng.user.MarketTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.landario.laobanmeng.user.login.LoginActivity;
import com.landario.laobanmeng.user.market.CartListActivity;
import com.landario.laobanmeng.user.market.GoodsDetailActivity;
import com.landario.laobanmeng.user.market.ShopOrderPreviewActivity;
import com.landario.laobanmeng.user.market.StoreActivity;
import com.landario.laobanmeng.user.user.AddressManagerActivity;
import android.app.Activity;
import com.landario.laobanmeng.user.net.ParamHelper;
import com.landario.laobanmeng.user.net.RetrofitClient;
import com.landario.laobanmeng.user.ui.MainActivity;
import android.support.v7.widget.RecyclerView;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A product, its spec popup, the cart and the order preview. */
@Config(qualifiers = "w360dp-h800dp")
public class CartTest extends AppTestBase {

    /** A product's screen, opened as the market opens it, its data shown. */
    static GoodsDetailActivity product(String id, String name) {
        Intent intent = new Intent(app(), GoodsDetailActivity.class).putExtra("id", id);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        // Product data comes from a network call answered off the main thread, so the helper polls
        // until the name is among the shown texts instead of reading the views at once.
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains(name));
        return detail;
    }

    /** Puts goods in the signed-in user's cart, as a product's "add to cart" does. */
    static void inCart(String productId, String specId, int nums) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", com.landario.laobanmeng.user.manager.UserManager.getInstance().getUser().getUser_id());
        params.put("product_id", productId);
        params.put("product_spec_id", specId);
        params.put("nums", nums);
        try {
            // execute() runs synchronously on the test thread, so the line is on the server before
            // any screen loads; a status other than 1 fails the helper at once, and an IOException
            // is rethrown as AssertionError so callers need no throws clause.
            assertEquals(1, RetrofitClient.getInstance().getApi().shopCartAdd(ParamHelper.formatObjectParams(params))
                    .execute().body().getStatus());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** An address in the signed-in user's address book, as the address screen adds one. */
    static void address(String name, String mobile, String detail) {
        Map<String, String> params = new HashMap<>();
        // Unlike inCart, which sends the user_id, the address call identifies the user by session
        // id.
        params.put("sessionid", com.landario.laobanmeng.user.manager.UserManager.getInstance().getUser().getSessionid());
        params.put("receipt_name", name);
        params.put("receipt_mobile", mobile);
        params.put("district_id", "440106");
        params.put("address_detail", detail);
        params.put("sex", "1");
        try {
            assertEquals(1, RetrofitClient.getInstance().getApi().submitUserAddress(ParamHelper.formatStringParams(params))
                    .execute().body().getStatus());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The order preview, opened from the cart's settle button, its goods shown. */
    static ShopOrderPreviewActivity settle(CartListActivity cart) {
        tap(cart.findViewById(R.id.btn_settle_amount));
        ShopOrderPreviewActivity preview = next(ShopOrderPreviewActivity.class);
        // An empty total means the preview's load has not answered yet; once any text shows there,
        // the goods rows have been bound as well.
        waitFor(() -> !texts(preview.findViewById(R.id.tv_shop_order_total)).isEmpty());
        return preview;
    }

    /** The cart screen, opened from the market tab's cart icon, its lines shown. */
    static CartListActivity cart(MainActivity main) {
        // the market tab's own cart load has answered (its badge shows), so the lines stay the cart's
        waitFor(() -> main.findViewById(R.id.tv_cart_num).isShown());
        tap(main.findViewById(R.id.iv_market_cart));
        CartListActivity cart = next(CartListActivity.class);
        // As with the preview, a non-empty total marks the moment the cart's lines have arrived.
        waitFor(() -> !texts(cart.findViewById(R.id.tv_total_amount)).isEmpty());
        return cart;
    }

    /** The control with this id in the cart row that shows this text. */
    static View inRow(CartListActivity cart, String text, int id) {
        return MarketTest.row((RecyclerView) cart.findViewById(R.id.rv_market_cart), text).findViewById(id);
    }

    static String shown(View view, int id) {
        // texts() keeps only shown, non-empty TextViews, so the result reads like "[3]" for one
        // value and "[]" when the view is hidden or blank, which is the form the tests assert
        // against.
        return texts(view.findViewById(id)).toString();
    }

    @Test
    public void specPopupChoosesSpecAndQuantityAndAddsToCart() {
        signIn("13806000001");
        GoodsDetailActivity detail = product("601", "仿古地砖 600x600");
        tap(detail.findViewById(R.id.relSpecification));
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        View sheet = popup.getContentView();
        assertTrue(popup.isShowing());
        // 米色: 48.00 a piece, 3 in stock
        ViewGroup specs = (ViewGroup) sheet.findViewById(R.id.flow_item_tag_color);
        // The spec tags appear in server order, so child 1 is the second spec.
        assertEquals(Arrays.asList("灰色", "米色"), texts(specs));
        tap(specs.getChildAt(1));
        View plus = sheet.findViewById(R.id.iv_cart_plus);
        // Starting from 1, four taps would ask for 5, but the count stops at the spec's stock of
        // 3.
        for (int i = 0; i < 4; i++) {
            tap(plus);
        }
        assertEquals("[3]", shown(sheet, R.id.tv_cart_num));
        // 3 pieces at 48.00 each gives 144.00.
        assertEquals("[￥144.00]", shown(sheet, R.id.txtTotalPrice));
        tap(sheet.findViewById(R.id.btnAddCart));
        // The add-to-cart answer arrives asynchronously, so the test waits for its toast before
        // reading the screen again.
        waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        // the choice is the screen's once the popup closes
        popup.dismiss();
        assertEquals("[已选：米色 片]", shown(detail.getWindow().getDecorView(), R.id.tv_detail_spec));
        assertEquals("[￥144.00]", shown(detail.getWindow().getDecorView(), R.id.txtPrice));
        // Three of the three in stock are already in the cart, so adding three more from the
        // detail screen must be refused with the stock toast.
        tap(detail.findViewById(R.id.btnAddCart));
        waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        // Only the first add reached the server: a single line for the chosen spec, with quantity
        // 3.
        assertEquals("[6012 x3]", server.market.lines("13806000001").toString());
    }

    @Test
    public void aSignedOutUserIsSentToLoginAndStockBoundsTheQuantity() {
        GoodsDetailActivity detail = product("604", "智能马桶");
        // Seven taps would give 8, but the quantity stops at 5, the limit this product allows.
        for (int i = 0; i < 7; i++) {
            tap(detail.findViewById(R.id.btnAdd));
        }
        assertEquals("[5]", shown(detail.getWindow().getDecorView(), R.id.txtBuyAmount));
        // Seven reductions from 5 stop at 1; the quantity never reaches 0.
        for (int i = 0; i < 7; i++) {
            tap(detail.findViewById(R.id.btnReduce));
        }
        assertEquals("[1]", shown(detail.getWindow().getDecorView(), R.id.txtBuyAmount));
        // With nobody signed in, both the add-to-cart button and relCar start LoginActivity
        // instead of acting; next() asserts that class each time.
        tap(detail.findViewById(R.id.btnAddCart));
        next(LoginActivity.class);
        tap(detail.findViewById(R.id.relCar));
        next(LoginActivity.class);
    }

    @Test
    public void commentsTabShowsTheProductsComments() {
        GoodsDetailActivity detail = product("601", "仿古地砖 600x600");
        tap(detail.findViewById(R.id.ll_Comment));
        View content = detail.findViewById(R.id.ll_Content);
        // The comments load asynchronously after the tab tap, so the test waits for one known
        // comment text before checking the rest.
        waitFor(() -> texts(content).contains("颜色很正，铺出来很好看。"));
        assertTrue(texts(content).containsAll(Arrays.asList("王先生", "5分", "李女士", "4分")));
        GoodsDetailActivity other = product("606", "LED筒灯");
        tap(other.findViewById(R.id.ll_Comment));
        // A product with no comments shows the empty-state text in the same content area instead
        // of rows.
        waitFor(() -> texts(other.findViewById(R.id.ll_Content)).contains("暂无评价"));
    }

    @Test
    public void cartTicksLinesChangesQuantitiesAndTotalsTheTickedOnes() {
        signIn("13806000002");
        inCart("601", "6011", 2);
        inCart("605", "6051", 1);
        MainActivity main = MarketTest.marketTab();
        CartListActivity cart = cart(main);
        // The badge counts lines, not pieces: two lines holding 2 + 1 pieces show "2".
        assertEquals(Arrays.asList("2"), texts(main.findViewById(R.id.tv_cart_num)));
        View page = cart.getWindow().getDecorView();
        // Each line is ticked when added: 2 × 45 + 1 × 1280 = 1,370.
        assertTrue(texts(page).containsAll(Arrays.asList("美家建材旗舰店", "仿古地砖 600x600", "光影灯饰", "水晶吊灯", "合计：￥1,370")));

        // a line's shop header opens the shop
        tap(inRow(cart, "水晶吊灯", R.id.ll_item_shop));
        // Opening the shop from a cart row starts StoreActivity; its address text shows once the
        // shop's data has loaded.
        StoreActivity store = next(StoreActivity.class);
        waitFor(() -> texts(store.getWindow().getDecorView()).contains("深圳市南山区科技园南路8号"));

        tap(inRow(cart, "水晶吊灯", R.id.iv_item_check));
        // Unticking the chandelier leaves only the tiles: 2 × 45 = 90.
        waitFor(() -> texts(page).contains("合计：￥90"));
        tap(inRow(cart, "仿古地砖 600x600", R.id.iv_cart_plus));
        // The plus button raises the tiles to 3 pieces: 3 × 45 = 135.
        waitFor(() -> texts(page).contains("合计：￥135"));
        // Both the quantity change and the untick are sent to the server, as the recorded lines
        // show.
        assertEquals("[6011 x3, 6051 x1 未选]", server.market.lines("13806000002").toString());
        // Select-all stays off while any line is unticked.
        assertFalse(cart.findViewById(R.id.ivSelectAll).isSelected());

        tap(cart.findViewById(R.id.llSelectAll));
        // Select-all ticks every line again: 135 + 1280 = 1,415, and the server drops the unticked
        // mark.
        waitFor(() -> texts(page).contains("合计：￥1,415"));
        assertEquals("[6011 x3, 6051 x1]", server.market.lines("13806000002").toString());
        assertTrue(cart.findViewById(R.id.ivSelectAll).isSelected());
    }

    @Test
    public void editModeDeletesTheMarkedLines() {
        signIn("13806000003");
        inCart("601", "6011", 1);
        inCart("603", "6031", 1);
        CartListActivity cart = cart(MarketTest.marketTab());
        // The header button switches the cart into edit mode, where the delete bar replaces the
        // settle bar.
        tap(cart.findViewById(R.id.fl_head_right));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.rel_delete).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.rel_settle_amount).getVisibility());
        // nothing marked, nothing sent
        tap(cart.findViewById(R.id.btn_delete));
        // In edit mode the line's check mark selects it for deletion instead of for settling.
        tap(inRow(cart, "恒温花洒套装", R.id.iv_item_check));
        tap(cart.findViewById(R.id.btn_delete));
        waitFor(() -> !texts(cart.getWindow().getDecorView()).contains("恒温花洒套装"));
        // Only the marked line is deleted on the server; the other line is kept.
        assertEquals("[6011 x1]", server.market.lines("13806000003").toString());

        // Marking all and deleting empties the server cart, and the last row then disappears from
        // the list.
        tap(cart.findViewById(R.id.llDeleteAll));
        tap(cart.findViewById(R.id.btn_delete));
        waitFor(() -> server.market.lines("13806000003").isEmpty());
        waitFor(() -> !texts(cart.getWindow().getDecorView()).contains("仿古地砖 600x600"));
        // Leaving edit mode brings the settle bar back.
        tap(cart.findViewById(R.id.fl_head_right));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.rel_settle_amount).getVisibility());
    }

    @Test
    public void aSignedOutCartShowsTheErrorView() {
        MainActivity main = MarketTest.marketTab();
        // Unlike the product screen's entries, the market tab's cart icon opens the cart even when
        // nobody is signed in; the cart then shows its error layout.
        tap(main.findViewById(R.id.iv_market_cart));
        CartListActivity cart = next(CartListActivity.class);
        waitFor(() -> cart.findViewById(R.id.fl_base_error).isShown());
    }

    @Test
    public void previewShowsTheTickedGoodsByShopAndWantsAnAddress() {
        signIn("13806000004");
        inCart("601", "6011", 2);
        inCart("605", "6051", 1);
        inCart("606", "6061", 1);
        CartListActivity cart = cart(MarketTest.marketTab());
        tap(inRow(cart, "LED筒灯", R.id.iv_item_check));
        // The test waits until the server records the untick, so the preview loaded next leaves
        // that line out.
        waitFor(() -> server.market.lines("13806000004").contains("6061 x1 未选"));
        ShopOrderPreviewActivity preview = settle(cart);
        View page = preview.getWindow().getDecorView();
        // 2 x 45 + 10 express, 1280 + 0 express
        assertEquals("[合计：￥1,380.00]", shown(page, R.id.tv_shop_order_total));
        assertTrue(texts(page).containsAll(Arrays.asList("请选择收货地址", "美家建材旗舰店", "仿古地砖 600x600", "规格：6011", "X2",
                "光影灯饰", "水晶吊灯")));
        assertFalse(texts(page).contains("LED筒灯"));
        // Confirming without an address is stopped before any request: only a toast appears, and
        // the server has no order.
        tap(preview.findViewById(R.id.tv_shop_order_confirm));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertTrue(server.shopOrders.orderIds("13806000004").isEmpty());
        // a product row opens its product
        tap(MarketTest.row((RecyclerView) preview.findViewById(R.id.rv_shop_order), "光影灯饰").findViewById(R.id.ll_item_shop_list_item));
        GoodsDetailActivity detail = next(GoodsDetailActivity.class);
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("已售64件"));
    }

    @Test
    public void confirmMakesAnUnpaidOrderPerShopWithThePickedAddressAndCoins() {
        com.landario.laobanmeng.user.entity.UserEntity user = signIn("13806000005");
        // Two addresses are added; the preview first shows the one added first, as its contact
        // name shows below.
        address("张三", "13806000005", "天河路1号");
        address("李四", "13906000005", "体育西路2号");
        server.wallet.addCoins(server.accounts.byPhone("13806000005"), 150, "签到奖励");
        inCart("602", "6021", 1);
        inCart("606", "6061", 2);
        inCart("601", "6011", 1);
        CartListActivity cart = cart(MarketTest.marketTab());
        // The tiles are unticked, so the order covers only the marble tiles and the lamps, which
        // belong to two shops.
        tap(inRow(cart, "仿古地砖 600x600", R.id.iv_item_check));
        waitFor(() -> server.market.lines("13806000005").contains("6011 x1 未选"));
        ShopOrderPreviewActivity preview = settle(cart);
        View page = preview.getWindow().getDecorView();
        assertTrue(texts(page).containsAll(Arrays.asList("张三", "13806000005", "通体大理石墙砖", "LED筒灯", "合计：￥169.80")));

        tap(preview.findViewById(R.id.rl_shop_order_contact));
        Intent pick = shadowOf(app()).getNextStartedActivity();
        // The address list is built from the intent the preview started, so picking a row returns
        // a result instead of editing the address.
        AddressManagerActivity addresses = Robolectric.buildActivity(AddressManagerActivity.class, pick).setup().get();
        RecyclerView list = (RecyclerView) addresses.findViewById(R.id.rv_Address);
        waitFor(() -> texts(list).contains("李四"));
        tap(MarketTest.row(list, "李四"));
        // Robolectric does not pass results between activities built separately, so the picker's
        // result intent is handed to the preview by hand.
        shadowOf(preview).receiveResult(pick, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        assertTrue(texts(page).containsAll(Arrays.asList("李四", "13906000005")));

        RecyclerView rows = (RecyclerView) preview.findViewById(R.id.rv_shop_order);
        // The coin row is the list's last item; scrolling there and running the clock lets it be
        // created and bound before its text is read.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        runClock(100);
        // 150 coins offset 15.00 yuan.
        assertTrue(texts(page).contains("使用150个老板币，抵扣15.00元"));
        tap(preview.findViewById(R.id.iv_shop_order_boss));
        tap(preview.findViewById(R.id.tv_shop_order_confirm));
        // the payment can't be completed here: the order waits unpaid
        waitFor(() -> "支付结果未知".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(preview.isFinishing());
        // One unpaid order is made per shop: two shops give two orders.
        assertEquals(2, server.shopOrders.orderIds("13806000005").size());
        Map<String, Object> first = server.shopOrders.order(server.shopOrders.orderIds("13806000005").get(0));
        Map<String, Object> second = server.shopOrders.order(server.shopOrders.orderIds("13806000005").get(1));
        // The whole coin discount of 15.00 lands on the first order, and the second order gets
        // 0.00; both orders carry the address picked, not the first one added.
        assertEquals(Arrays.asList("1", "李四", "通体大理石墙砖", "15.00"), Arrays.asList(first.get("order_status"),
                first.get("receipt_name"), ((Map<?, ?>) ((java.util.List<?>) first.get("product_list")).get(0)).get("prod_name"),
                first.get("boss_coin_price")));
        assertEquals(Arrays.asList("1", "李四", "0.00"), Arrays.asList(second.get("order_status"), second.get("receipt_name"),
                second.get("boss_coin_price")));
        // Only the ordered lines leave the cart; the unticked tiles stay.
        assertEquals("[6011 x1 未选]", server.market.lines("13806000005").toString());
        // The 150 coins are spent when the orders are made, even though the payment itself is
        // still unknown.
        assertEquals(0, server.wallet.of(user.getUser_id()).coins);
    }

    @Test
    public void unionPayIsRefusedAndNothingIsOrdered() {
        signIn("13806000006");
        address("王五", "13806000006", "花城大道3号");
        inCart("603", "6031", 1);
        ShopOrderPreviewActivity preview = settle(cart(MarketTest.marketTab()));
        // Choosing union pay makes confirm stop at the unsupported-method toast before any order
        // is created, so the cart line is kept.
        tap(preview.findViewById(R.id.ll_shop_pay_union));
        tap(preview.findViewById(R.id.tv_shop_order_confirm));
        waitFor(() -> "暂不支持该支付方式".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.shopOrders.orderIds("13806000006").isEmpty());
        assertEquals("[6031 x1]", server.market.lines("13806000006").toString());
    }

    @Test
    public void buyNowOrdersTheOneProductAndLeavesTheCart() {
        signIn("13806000007");
        address("赵六", "13806000007", "珠江新城4号");
        inCart("601", "6011", 3);
        GoodsDetailActivity detail = product("605", "水晶吊灯");
        tap(detail.findViewById(R.id.relSpecification));
        View sheet = shadowOf(app()).getLatestPopupWindow().getContentView();
        // Child 1 selects the second spec, which the preview later shows as 6052.
        tap(((ViewGroup) sheet.findViewById(R.id.flow_item_tag_color)).getChildAt(1));
        tap(sheet.findViewById(R.id.btnBuy));
        // The preview starts only after an asynchronous step, so the test waits until a start is
        // recorded; peek leaves the intent in place for next() to take.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        ShopOrderPreviewActivity preview = next(ShopOrderPreviewActivity.class);
        View page = preview.getWindow().getDecorView();
        assertEquals("[合计：￥1,880.00]", shown(page, R.id.tv_shop_order_total));
        assertTrue(texts(page).containsAll(Arrays.asList("赵六", "光影灯饰", "水晶吊灯", "规格：6052", "X1")));
        // Buy-now orders just the chosen product: the tiles already in the cart do not appear, and
        // their line is still on the server afterwards.
        assertFalse(texts(page).contains("仿古地砖 600x600"));
        tap(preview.findViewById(R.id.tv_shop_order_confirm));
        waitFor(() -> "支付结果未知".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.shopOrders.orderIds("13806000007").size());
        assertEquals("[6011 x3]", server.market.lines("13806000007").toString());
    }
}
