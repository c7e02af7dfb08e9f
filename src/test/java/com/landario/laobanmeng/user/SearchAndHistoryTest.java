/*
 * Drives the home screen's search and order-history entries against the test server. Search tests
 * find the designer and style fragments inside the search screen through tab and compare their
 * data as ordered name lists. History tests check which orders are listed, what an order's detail
 * shows, and which chat or web pages its rows open. Web pages are fetched through page.
 */
package com.landario.laobanmeng.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.landario.laobanmeng.server.WorkOrderApi;
import com.landario.laobanmeng.user.entity.DesignStyleEntity;
import com.landario.laobanmeng.user.entity.DesignerListEntity;
import com.landario.laobanmeng.user.entity.UserEntity;
import com.landario.laobanmeng.user.home.CaseInfoActivity;
import com.landario.laobanmeng.user.home.DesignStyleFragment;
import com.landario.laobanmeng.user.home.DesignerListFragment;
import com.landario.laobanmeng.user.home.OrderHistoryActivity;
import com.landario.laobanmeng.user.home.OrderHistoryInfoActivity;
import com.landario.laobanmeng.user.home.SearchActivity;
import com.landario.laobanmeng.user.login.LoginActivity;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.ui.ChatActivity;
import com.landario.laobanmeng.user.ui.MainActivity;
import com.landario.laobanmeng.user.ui.WebActivity;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Searching designers and styles from home; my decoration order history. */
public class SearchAndHistoryTest extends AppTestBase {

    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the first fragment of the requested class held by the search screen's fragment
     * manager. An AssertionError here stops a missing tab from surfacing later as a null pointer.
     */
    private static <T extends Fragment> T tab(SearchActivity search, Class<T> type) {
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Names are copied in list order, so the equals checks below compare order as well as content;
     * styles works the same way.
     */
    private static List<String> designers(DesignerListFragment tab) {
        List<String> names = new ArrayList<>();
        for (DesignerListEntity designer : tab.getDataList()) {
            names.add(designer.getUser_name());
        }
        return names;
    }

    private static List<String> styles(DesignStyleFragment tab) {
        List<String> names = new ArrayList<>();
        for (DesignStyleEntity style : tab.getDataList()) {
            names.add(style.getItem_name());
        }
        return names;
    }

    @Test
    public void searchFindsDesignersAndStylesByKeyword() {
        home().findViewById(R.id.iv_home_head_right).performClick();
        SearchActivity search = next(SearchActivity.class);
        DesignerListFragment designers = tab(search, DesignerListFragment.class);
        DesignStyleFragment styles = tab(search, DesignStyleFragment.class);
        EditText input = (EditText) search.findViewById(R.id.edtSearch);
        // Each keyword reloads both tabs. 林 yields only 林晓峰; 欧 yields 北欧 then 欧式 and empties the
        // designer list.
        input.setText("林");
        waitFor(() -> designers(designers).equals(Arrays.asList("林晓峰")));
        input.setText("欧");
        waitFor(() -> styles(styles).equals(Arrays.asList("北欧", "欧式")) && designers(designers).isEmpty());
        // The grid has no view holders until it is laid out. After layout, the first style's cover
        // opens the case screen with id 2.
        HomeTest.layout(search);
        RecyclerView grid = styles.getRecyclerView();
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_item_cover).performClick();
        assertEquals("2", HomeTest.started(CaseInfoActivity.class).getStringExtra("id"));
        // Cancel clears the keyword; back then finishes the screen.
        search.findViewById(R.id.txt_cancel).performClick();
        assertEquals("", input.getText().toString());
        runClock(100);
        search.findViewById(R.id.btnBack).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void historyAsksSignedOutUsersToLogIn() {
        // No user is signed in, so the history entry starts the login screen instead of the list.
        home().findViewById(R.id.iv_home_head_history).performClick();
        HomeTest.started(LoginActivity.class);
    }

    @Test
    public void historyListsFinishedOrdersAndOpensOne() throws Exception {
        // Two orders for one phone, one in progress and one finished. The list settles at exactly
        // one row, the finished order, with its number, address and budget.
        WorkOrderTest.order("13800020201", WorkOrderApi.WORKING, "体育西路1号");
        WorkOrderApi.Order done = WorkOrderTest.order("13800020201", WorkOrderApi.FINISHED, "珠江新城8号");
        home().findViewById(R.id.iv_home_head_history).performClick();
        OrderHistoryActivity history = next(OrderHistoryActivity.class);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.rv_history_project);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        HomeTest.layout(history);
        assertTrue(texts(list).containsAll(Arrays.asList("订单号：" + done.order_no, "珠江新城8号", "预算：80000-120000")));
        list.getChildAt(0).performClick();
        OrderHistoryInfoActivity info = next(OrderHistoryInfoActivity.class);
        waitFor(() -> texts(info.getWindow().getDecorView()).contains(done.order_no));
        assertTrue(texts(info.getWindow().getDecorView()).containsAll(Arrays.asList("张设计", "赵监理", "王建国", "报价单", "施工方案", "实际施工", "订单编号")));
        // From the detail, the supervision chat opens for u2501. The plan and actual-price rows
        // each open a web page whose HTML holds the plan table and the 40% mid-term payment of
        // 40000.00.
        info.findViewById(R.id.btnSupervisionChat).performClick();
        assertEquals("u2501", HomeTest.started(ChatActivity.class).getStringExtra("userId"));
        info.findViewById(R.id.relCheckConstructionPlan).performClick();
        assertTrue(page().contains(done.order_no + " 施工计划</h3><table><tr><td>开工交底</td><td>2024-03-01 至 2024-03-02"));
        info.findViewById(R.id.relActualPrice).performClick();
        assertTrue(page().contains("<tr><td>中期款</td><td>40% 40000.00元"));
    }

    /** The page that the web screen just started opens. */
    private static String page() throws Exception {
        // Reads the url_link extra of the last started web screen and downloads the whole body,
        // decoded as UTF-8.
        String url = HomeTest.started(WebActivity.class).getStringExtra("url_link");
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void historyShowsTheServersRefusalOfAnExpiredSession() {
        // Saving the user with an expired session id gets the history request refused. The screen
        // shows its error view and the 请先登录 toast.
        UserEntity user = signIn("13800020202");
        user.setSessionid("expired");
        UserManager.getInstance().saveUser(user);
        OrderHistoryActivity history = Robolectric.buildActivity(OrderHistoryActivity.class).setup().get();
        waitFor(() -> history.findViewById(R.id.fl_base_error).getVisibility() == View.VISIBLE);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
