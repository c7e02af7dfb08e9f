/*
 * Tests the wallet screens: income with its balance and boss-coin lists, withdrawing to a bank
 * card behind a pay password, adding, checking and deleting cards, and the referral list. Each
 * test first seeds server state through `server.wallet` and `server.accounts`. It then opens the
 * screen either from the "me" tab with `UserCenterTest.meTab()`/`tap` or by building the activity
 * directly with Robolectric. Text helpers `rows`, `text` and `type` come from `ProfileTest`, and
 * lists inside pagers are made readable by `layOut()`. The income and card helpers are static, and
 * `signIn` must run before them.
 */
package com.landario.laobanmeng.user;

import static com.landario.laobanmeng.user.ProfileTest.rows;
import static com.landario.laobanmeng.user.ProfileTest.text;
import static com.landario.laobanmeng.user.ProfileTest.type;
import static com.landario.laobanmeng.user.UserCenterTest.meTab;
import static com.landario.laobanmeng.user.UserCenterTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.landario.laobanmeng.server.Accounts;
import com.landario.laobanmeng.server.WalletApi;
import com.landario.laobanmeng.user.entity.UserEntity;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.user.UserAccountActivity;
import com.landario.laobanmeng.user.user.UserBankAddActivity;
import com.landario.laobanmeng.user.user.UserDrawActivity;
import com.landario.laobanmeng.user.user.UserIncomeActivity;
import com.landario.laobanmeng.user.user.UserRecommendActivity;
import com.landario.laobanmeng.user.utils.CryptoUtils;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Income and boss coins, withdrawing, bank cards, the users I referred. */
public class WalletTest extends AppTestBase {

    /**
     * Server-side record for a phone, used to seed and inspect the wallet.
     */
    private static Accounts.User account(String phone) {
        return server.accounts.byPhone(phone);
    }

    /** The income screen as the "me" tab opens it, once the server's answer is shown. */
    private static UserIncomeActivity income() {
        tap(meTab().findViewById(R.id.btnMyIncome));
        UserIncomeActivity income = next(UserIncomeActivity.class);
        // The bottom bar appearing is the test's sign that the server's answer has been shown; it
        // is hidden again once the coin tab is chosen.
        waitFor(() -> income.findViewById(R.id.fl_user_earning_bottom).isShown());
        return income;
    }

    /** A card the signed-in user adds on the add-card screen. */
    private static void addCard(String cardNo) {
        // Built directly rather than from the account screen, so no result goes back to any list;
        // only the server's card list changes.
        UserBankAddActivity add = Robolectric.buildActivity(UserBankAddActivity.class).setup().get();
        fillCard(add, "王五", cardNo, "13800073999");
        tap(add.findViewById(R.id.tv_bank_commit));
        waitFor(add::isFinishing);
    }

    /** Fills the add-card form; leaving the card field looks the card up. */
    private static void fillCard(UserBankAddActivity add, String name, String cardNo, String phone) {
        type(add, R.id.et_bank_name_input, name);
        EditText card = (EditText) add.findViewById(R.id.et_bank_account_input);
        card.setText(cardNo);
        // Setting text does not move focus, so the focus-loss listener is called by hand; that is
        // what starts the card lookup, which later fills the bank type field.
        card.getOnFocusChangeListener().onFocusChange(card, false);
        type(add, R.id.et_bank_phone_input, phone);
    }

    @Test
    public void incomeShowsBalanceCoinsAndTheirRecords() {
        signIn("13800073001");
        // A credit of 120 shows as a balance with two decimals and a `+` record, and 30 coins show
        // as `+30`.
        server.wallet.credit(account("13800073001"), 120, "推荐奖励");
        server.wallet.addCoins(account("13800073001"), 30, "下单赠送");
        UserIncomeActivity income = income();
        assertTrue(text(income, R.id.tv_user_income_left).contains("¥120.00"));
        assertTrue(text(income, R.id.tv_user_income_right).contains("30"));
        ViewGroup pages = (ViewGroup) income.findViewById(R.id.vp_user_income);
        // The pager's pages are laid out again at each check, so loaded records become child views
        // that `texts` can read.
        waitFor(() -> texts(layOut(pages)).contains("推荐奖励"));
        assertTrue(texts(pages).contains("+¥120.00"));
        // the boss-coin list loads when its tab is shown
        tap(income.findViewById(R.id.tv_user_income_right));
        assertFalse(income.findViewById(R.id.fl_user_earning_bottom).isShown());
        waitFor(() -> texts(layOut(pages)).contains("下单赠送"));
        assertTrue(texts(pages).contains("+30"));
    }

    @Test
    public void withdrawWithThePayPassword() {
        signIn("13800073002");
        Accounts.User user = account("13800073002");
        server.wallet.credit(user, 120, "推荐奖励");
        // The pay password is stored as `CryptoUtils.encrypt` produces it, so typing the plain
        // digits in the dialog matches.
        server.wallet.of(user.user_id).payPassword = CryptoUtils.encrypt("123456");
        addCard("6222021234567890");
        UserIncomeActivity income = income();
        tap(income.findViewById(R.id.tv_user_earning_earning));
        UserDrawActivity draw = next(UserDrawActivity.class);
        ListView cards = (ListView) draw.findViewById(R.id.lv_user_draw);
        // Waits until the card list's adapter holds two items.
        waitFor(() -> cards.getAdapter().getCount() == 2);
        // The amount hint states the credited 120 as the maximum.
        assertEquals("最多可提现120.00元", ((EditText) draw.findViewById(R.id.et_user_draw)).getHint().toString());

        tap(draw.findViewById(R.id.tv_user_draw_submit));
        assertEquals("请先输入金额！", ShadowToast.getTextOfLatestToast());
        // 500 exceeds the balance, so the field is set back to 120 and a toast explains why.
        type(draw, R.id.et_user_draw, "500");
        assertEquals("120", text(draw, R.id.et_user_draw));
        assertEquals("提现金额不能超过收益。", ShadowToast.getTextOfLatestToast());
        type(draw, R.id.et_user_draw, "100");

        // The password dialog opens before the card check: with no card chosen, a password is
        // entered and only then does the choose-card toast appear.
        tap(draw.findViewById(R.id.tv_user_draw_submit));
        password("654321");
        waitFor(() -> "请选择银行卡".equals(ShadowToast.getTextOfLatestToast()));
        layOut(cards);
        tap(cards.getChildAt(0).findViewById(R.id.rl_item_content));
        tap(draw.findViewById(R.id.tv_user_draw_submit));
        password("654321");
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // With a card chosen, the wrong password gives an error toast, and the right one finishes
        // the screen.
        tap(draw.findViewById(R.id.tv_user_draw_submit));
        password("123456");
        waitFor(draw::isFinishing);

        WalletApi.Wallet wallet = server.wallet.of(user.user_id);
        // 120 credited minus 100 withdrawn leaves 20, and the withdrawal record points at the
        // first card's id.
        assertEquals(new BigDecimal(20), wallet.balance);
        assertEquals(100, wallet.withdrawals.get(0).get("money"));
        assertEquals(wallet.cards.get(0).get("id"), wallet.withdrawals.get(0).get("bankId"));
    }

    /** Types a password into the dialog the submit opened. */
    private static void password(String digits) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The digits are set on the view's child at index 1, cast to `EditText`.
        GridPasswordView grid = (GridPasswordView) dialog.findViewById(R.id.gpv_normal);
        ((EditText) grid.getChildAt(1)).setText(digits);
    }

    private static ViewGroup layOut(ViewGroup list) {
        // Runs 50 of clock time, then measures and lays the view out at a fixed 480 by 800, so
        // lists and pagers have laid-out children to read.
        runClock(50);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void cardIsLookedUpAddedAndDeleted() {
        signIn("13800073003");
        tap(meTab().findViewById(R.id.btnAccount));
        UserAccountActivity account = next(UserAccountActivity.class);
        // The account screen's load ends with a success toast, which marks it as ready.
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        tap(rows(account, R.id.rv_user_account).findViewById(R.id.tv_item_add_bank));
        // The add-card screen is started for a result; it is built here with that same intent,
        // because Robolectric does not start it.
        ShadowActivity.IntentForResult opened = shadowOf(account).getNextStartedActivityForResult();
        UserBankAddActivity add = Robolectric.buildActivity(UserBankAddActivity.class, opened.intent).setup().get();
        fillCard(add, "王五", "6222021234567890", "13800073999");
        // The looked-up bank type appearing shows that the focus-loss lookup finished.
        waitFor(() -> text(add, R.id.tv_bank_type_value).equals("工商银行储蓄卡"));
        tap(add.findViewById(R.id.tv_bank_commit));
        waitFor(add::isFinishing);
        assertEquals("13800073999", server.wallet.of(account("13800073003").user_id).cards.get(0).get("mobile"));

        // The result is handed back by hand; the list then reloads and shows the card by its last
        // four digits, 7890.
        shadowOf(account).receiveResult(opened.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitFor(() -> texts(rows(account, R.id.rv_user_account)).contains("尾号7890 储蓄卡"));
        tap(rows(account, R.id.rv_user_account).findViewById(R.id.tv_item_del));
        // Deleting removes the card on the server first and then from the list.
        waitFor(() -> server.wallet.of(account("13800073003").user_id).cards.isEmpty());
        waitFor(() -> !texts(rows(account, R.id.rv_user_account)).contains("尾号7890 储蓄卡"));
    }

    @Test
    public void cardFormChecksNameAndTheCardsBank() {
        signIn("13800073004");
        UserBankAddActivity add = Robolectric.buildActivity(UserBankAddActivity.class).setup().get();
        // Each failed commit shows the matching string resource: first the empty name, then an
        // unrecognised card number with no bank type.
        tap(add.findViewById(R.id.tv_bank_commit));
        assertEquals(app().getString(R.string.user_bank_add_name_empty), ShadowToast.getTextOfLatestToast());
        fillCard(add, "王五", "9999990000000000", "13800073999");
        tap(add.findViewById(R.id.tv_bank_commit));
        assertEquals(app().getString(R.string.user_bank_add_type_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(server.wallet.of(account("13800073004").user_id).cards.isEmpty());
    }

    @Test
    public void referralsListTheUsersIRecommended() {
        UserEntity me = signIn("13800073005");
        // The referrer's phone is set only on the locally saved user, so the screen reads it from
        // `UserManager`, not from the server.
        me.setRecom_user_phone("13800073100");
        UserManager.getInstance().saveUser(me);
        for (String phone : new String[]{"13800073006", "13800073007"}) {
            // Names are built from the phone's last two digits (`substring(9)`); for example, the
            // phone ending 06 gives the name ending 06, which the list must show.
            server.accounts.add(phone, "secret", "推荐" + phone.substring(9)).recom_user_phone = "13800073005";
        }
        tap(meTab().findViewById(R.id.btnRecommend));
        UserRecommendActivity recommend = next(UserRecommendActivity.class);
        assertEquals("推荐人：13800073100", text(recommend, R.id.tv_user_recommend));
        waitFor(() -> texts(rows(recommend, R.id.rv_user_recommend)).contains("推荐07"));
        assertTrue(texts(rows(recommend, R.id.rv_user_recommend)).contains("推荐06"));
    }
}
