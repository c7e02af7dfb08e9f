/*
 * Robolectric tests cover the market tab, categories and subcategories, goods lists, goods search,
 * a goods detail page and its store. Here tap() sets ButterKnife's static debounce flag back on by
 * reflection before each click, so a tap that follows another is not dropped. marketTab() opens
 * the main screen on pager page 2 and waits for the first recommended goods, and most tests start
 * from it. row() finds an attached row by its text and reports the list's texts when it fails.
 */
package com.landario.laobanmeng.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.landario.laobanmeng.user.market.CategoryClassifyActivity;
import com.landario.laobanmeng.user.market.GoodsDetailActivity;
import com.landario.laobanmeng.user.market.GoodsListActivity;
import com.landario.laobanmeng.user.market.SearchGoodsActivity;
import com.landario.laobanmeng.user.market.StoreActivity;
import com.landario.laobanmeng.user.ui.MainActivity;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The market tab, categories, goods lists, search, a store and a product. */
public class MarketTest extends AppTestBase {

    /** Taps a view as a user would, with ButterKnife's debounce open again as after a pause. */
    static void tap(View view) {
        try {
            // The enabled field is static, so setBoolean takes a null target; if the field is not
            // found, the test fails with an AssertionError.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    /** The main screen with the market tab in front, its first goods shown. */
    static MainActivity marketTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(2);
        // The wait ensures the recommended goods have arrived before a test taps a row.
        waitFor(() -> texts(main.findViewById(R.id.rv_market)).contains("仿古地砖 600x600"));
        return main;
    }

    /** The row of a list that shows this text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure message includes every text in the list, to show what was on screen instead.
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    @Test
    public void marketTabShowsRecommendedGoodsAndOpensOne() {
        MainActivity main = marketTab();
        // Besides its name, the row shows the model and both prices.
        assertTrue(texts(main.findViewById(R.id.rv_market)).containsAll(java.util.Arrays.asList("CZ-601", "￥45.00", "￥60.00")));
        tap(row((RecyclerView) main.findViewById(R.id.rv_market), "仿古地砖 600x600"));
        GoodsDetailActivity detail = next(GoodsDetailActivity.class);
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("美家建材旗舰店"));
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "仿古地砖 600x600", "CZ-601", "￥45.00", "已售320件", "已选：灰色 片", "广州市天河区天河路100号")));
    }

    @Test
    public void bannerOpensTheGoodsItNames() {
        MainActivity main = marketTab();
        ViewGroup banner = (ViewGroup) main.findViewById(R.id.cb_market_banner);
        // The banner's first child is its ViewPager; tapping the first page must open the goods
        // that page names.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        tap(pages.getChildAt(0));
        GoodsDetailActivity detail = next(GoodsDetailActivity.class);
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("智能马桶"));
    }

    @Test
    public void aCategoryLeadsToItsSubcategoriesAndTheirGoods() {
        MainActivity main = marketTab();
        RecyclerView categories = (RecyclerView) main.findViewById(R.id.rv_market_child);
        // The wait is for three category cells; the second one's screen lists 花洒 and 马桶 as
        // subcategories.
        waitFor(() -> categories.getChildCount() == 3);
        tap(categories.getChildAt(1));
        CategoryClassifyActivity classify = next(CategoryClassifyActivity.class);
        RecyclerView subcategories = (RecyclerView) classify.findViewById(R.id.rv_subCatrgory);
        waitFor(() -> texts(subcategories).contains("马桶"));
        assertEquals(java.util.Arrays.asList("花洒", "马桶"), texts(subcategories));
        // Both lists are compared in order, so their order matters as well as their contents.
        assertEquals(java.util.Arrays.asList("瓷砖", "卫浴", "灯具"), texts(classify.findViewById(R.id.rv_category)));

        tap(row(subcategories, "马桶"));
        GoodsListActivity list = next(GoodsListActivity.class);
        waitFor(() -> texts(list.findViewById(R.id.rv_goods_list)).contains("智能马桶"));
        // The goods list shows only the tapped subcategory's goods, so the shower set from the
        // sibling subcategory is absent.
        assertFalse(texts(list.findViewById(R.id.rv_goods_list)).contains("恒温花洒套装"));

        // another parent shows its own children
        tap(row((RecyclerView) classify.findViewById(R.id.rv_category), "灯具"));
        waitFor(() -> texts(subcategories).contains("吊灯"));
        assertEquals(java.util.Arrays.asList("吊灯", "筒灯"), texts(subcategories));

        // a parent tapped before the previous one has answered: only its own children show
        tap(row((RecyclerView) classify.findViewById(R.id.rv_category), "瓷砖"));
        tap(row((RecyclerView) classify.findViewById(R.id.rv_category), "卫浴"));
        // networkIdle makes sure both answers have come back before the check that only 卫浴's
        // children remain.
        waitFor(() -> networkIdle() && texts(subcategories).contains("马桶"));
        assertEquals(java.util.Arrays.asList("花洒", "马桶"), texts(subcategories));
    }

    @Test
    public void searchShowsTheGoodsWhoseNameMatches() {
        MainActivity main = marketTab();
        tap(main.findViewById(R.id.ll_market_search));
        SearchGoodsActivity search = next(SearchGoodsActivity.class);
        ((EditText) search.findViewById(R.id.edtSearch)).setText("灯");
        RecyclerView goods = (RecyclerView) search.findViewById(R.id.rv_goods);
        waitFor(() -> texts(goods).contains("LED筒灯"));
        assertTrue(texts(goods).contains("水晶吊灯"));
        assertFalse(texts(goods).contains("智能马桶"));
        tap(row(goods, "水晶吊灯"));
        GoodsDetailActivity detail = next(GoodsDetailActivity.class);
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("光影灯饰"));

        // Cancel empties the results adapter.
        tap(search.findViewById(R.id.txt_cancel));
        assertEquals(0, goods.getAdapter().getItemCount());
    }

    @Test
    public void aProductsShopShowsItsDetailsAndGoods() {
        MainActivity main = marketTab();
        tap(row((RecyclerView) main.findViewById(R.id.rv_market), "仿古地砖 600x600"));
        GoodsDetailActivity detail = next(GoodsDetailActivity.class);
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("美家建材旗舰店"));
        tap(detail.findViewById(R.id.relMerchant));
        // The merchant row on the detail page opens that product's store.
        StoreActivity store = next(StoreActivity.class);
        View page = store.getWindow().getDecorView();
        RecyclerView goods = (RecyclerView) store.findViewById(R.id.rv_market_store);
        // the shop's details and its goods come in two answers
        waitFor(() -> texts(goods).contains("仿古地砖 600x600")
                && texts(page).containsAll(java.util.Arrays.asList("美家建材旗舰店", "广州市天河区天河路100号", "020-88880001")));
        // the shop's four goods, not the other shop's
        assertEquals(4, goods.getAdapter().getItemCount());
    }
}
