/*
 * Robolectric tests of signing in, password reset, third-party sign-in and sign-out, run against
 * the test server's accounts and auth records. Helpers create accounts with a known password, fill
 * fields and click; click() idles the main looper after each click so the work the click posted
 * has run before the assertions. State that outlives each test's app, the chat client's login and
 * ButterKnife's click guard, is reset before every test.
 */
package com.landario.laobanmeng.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.landario.laobanmeng.server.Accounts;
import com.landario.laobanmeng.user.login.ForgetPasswordActivity;
import com.landario.laobanmeng.user.login.LoginActivity;
import com.landario.laobanmeng.user.login.RegisterActivity;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.ui.MainActivity;
import com.landario.laobanmeng.user.user.UserMoreActivity;
import com.landario.laobanmeng.user.utils.CryptoUtils;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Log in, reset the password, third-party login, log out. */
public class LoginTest extends AppTestBase {
    /**
     * The plain password of every account made by account(); the server holds it encrypted with
     * CryptoUtils.
     */
    static final String PASSWORD = "secret123";

    /**
     * The chat client outlives each test's app: nobody is logged in to chat at the start. And
     * ButterKnife's click guard, which a click turns off until the main looper runs again, is on
     * (a test that ended right after a click left it off).
     */
    @Before
    public void chatLoggedOutAndClicksEnabled() throws Exception {
        resetOutlivingState();
    }

    /**
     * Static so other test classes can call it too; the reflection sets ButterKnife's static
     * enabled field, which is why the target object passed is null.
     */
    static void resetOutlivingState() throws Exception {
        EMClient.getInstance().logout(true, null);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    static Accounts.User account(String phone) {
        Accounts.User user = server.accounts.byPhone(phone);
        // Reuses an existing account for the phone, so calling this twice for one number adds no
        // duplicate; a new account gets the encrypted default password.
        return user != null ? user : server.accounts.add(phone, CryptoUtils.encrypt(PASSWORD), "王先生");
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs what the click posted, which turns the click guard back on
        // for the next click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        // The text of the latest toast shown in the test, or null if none was shown.
        return ShadowToast.getTextOfLatestToast();
    }

    private LoginActivity login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edtAccount, phone);
        type(login, R.id.edtPwd, password);
        // The login click is issued without waiting, so callers either wait for the server's
        // answer or check a toast the form check showed at once.
        click(login, R.id.btnLogin);
        return login;
    }

    @Test
    public void logInSavesTheUserLogsInToChatAndOpensMain() {
        Accounts.User account = account("13800210001");
        LoginActivity login = login("13800210001", PASSWORD);
        // Sign-in ends with the app logged in; only then are the started screen and the stored
        // user checked.
        waitFor(() -> app().isLoggedIn());
        next(MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("登录成功", toast());
        assertEquals(account.user_id, UserManager.getInstance().getUser().getUser_id());
        // The stored session id must be one the server issued for this very account, and the chat
        // login must use the account's chat id.
        assertEquals(account, server.accounts.bySession(UserManager.getInstance().getUser().getSessionid()));
        assertEquals(account.hxId, EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void wrongPasswordOrUnknownAccountShowsTheServersMessage() {
        account("13800210002");
        login("13800210002", "wrongpass1");
        waitFor(() -> "密码错误".equals(toast()));
        // The server refuses an unknown phone with its own message, so each toast is waited for
        // rather than read right after the click.
        login("13800210099", PASSWORD);
        waitFor(() -> "该账号不存在".equals(toast()));
        assertFalse(app().isLoggedIn());
        // Neither failure may start MainActivity.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void loginChecksTheFormBeforeCallingTheServer() {
        // These checks run before any request, so each toast can be asserted right after the click
        // without waiting.
        login("", PASSWORD);
        assertEquals(app().getString(R.string.input_phone), toast());
        login("13800210003", "");
        assertEquals(app().getString(R.string.input_password), toast());
        // Passwords of 5 and of 17 characters are both refused by the length check.
        login("13800210003", "short");
        assertEquals(app().getString(R.string.input_verify_password), toast());
        login("13800210003", "seventeen-chars-x");
        assertEquals(app().getString(R.string.input_verify_password), toast());
    }

    @Test
    public void thirdPartyLoginIsNeverAuthorised() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (int id : new int[]{R.id.imgQQ, R.id.imgWechat, R.id.imgWeibo}) {
            // Cleared before each button, so a toast left by the previous click cannot satisfy the
            // assertion.
            ShadowToast.reset();
            click(login, id);
            assertEquals("Authorize fail", toast());
        }
        assertFalse(app().isLoggedIn());
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() {
        Accounts.User account = account("13800210004");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.txtForgetPwd);
        ForgetPasswordActivity forget = next(ForgetPasswordActivity.class);
        type(forget, R.id.edtPhone, "13800210004");
        click(forget, R.id.btnGetCode);
        // The button is disabled once the code is sent and its label counts down a second at a
        // time: 60 at the start, 59 after the clock runs 1000 ms.
        waitFor(() -> !forget.findViewById(R.id.btnGetCode).isEnabled());
        assertEquals("60秒后重发", texts(forget.findViewById(R.id.btnGetCode)).get(0));
        runClock(1000);
        assertEquals("59秒后重发", texts(forget.findViewById(R.id.btnGetCode)).get(0));
        // The code the server recorded for this phone is typed in, as the user would read it from
        // the text message.
        type(forget, R.id.edtCode, server.auth.sentCode("13800210004"));
        type(forget, R.id.edtPwd, "newsecret1");
        type(forget, R.id.edtConfirmPwd, "newsecret1");
        click(forget, R.id.btnSubmit);
        waitFor(forget::isFinishing);
        assertEquals("密码已重置", toast());
        // The server's account object is updated in place, so the stored password is read from the
        // same object after the reset.
        assertEquals(CryptoUtils.encrypt("newsecret1"), account.password);
    }

    @Test
    public void resetChecksTheFormAndTheServerRefusesWrongCodesAndUnknownPhones() {
        account("13800210005");
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        // With the phone empty the form refuses before any request; with an unknown phone the
        // server refuses and the button stays enabled, so no countdown starts.
        click(forget, R.id.btnGetCode);
        assertEquals(app().getString(R.string.input_phone), toast());
        type(forget, R.id.edtPhone, "13800210098");
        click(forget, R.id.btnGetCode);
        waitFor(() -> "该手机号未注册".equals(toast()));
        assertTrue(forget.findViewById(R.id.btnGetCode).isEnabled());

        type(forget, R.id.edtPhone, "13800210005");
        // Submit checks its fields in order, code, confirmation present, then confirmation equal,
        // before the server sees the code.
        click(forget, R.id.btnSubmit);
        assertEquals(app().getString(R.string.input_verify_code), toast());
        type(forget, R.id.edtCode, "000000");
        type(forget, R.id.edtPwd, "newsecret1");
        click(forget, R.id.btnSubmit);
        assertEquals(app().getString(R.string.input_confirm_password), toast());
        type(forget, R.id.edtConfirmPwd, "newsecret2");
        click(forget, R.id.btnSubmit);
        assertEquals(app().getString(R.string.confirm_pwd_not_equal_pwd), toast());
        type(forget, R.id.edtConfirmPwd, "newsecret1");
        // All fields now pass, so the wrong code reaches the server, whose refusal leaves the
        // screen open.
        click(forget, R.id.btnSubmit);
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(forget.isFinishing());
    }

    @Test
    public void logOutClearsTheUserAndTheChatLoginAndOpensLogin() {
        signIn("13800210006");
        // A chat login is made first so the test can show that logging out ends it.
        EMClient.getInstance().login("U1", "pwd", null);
        UserMoreActivity more = Robolectric.buildActivity(UserMoreActivity.class).setup().get();
        click(more, R.id.tv_user_more_logout);
        next(LoginActivity.class);
        assertTrue(more.isFinishing());
        assertFalse(app().isLoggedIn());
        assertFalse(EMClient.getInstance().isLoggedInBefore());
    }
}
