/*
 * Robolectric tests for the main screen's "me" tab, the more screen and the screens it opens: log
 * out, cache, phone, documents and feedback. The three static helpers are shared by every test:
 * tap reopens ButterKnife's static click gate before clicking, started takes the next intent off
 * the app's queue of started activities, and meTab builds the main screen on its fourth page.
 * Tests that need a user call signIn first with a phone number used by no other test. Sent
 * feedback is read back from the server's list.
 */
package com.landario.laobanmeng.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.landario.laobanmeng.user.entity.UserEntity;
import com.landario.laobanmeng.user.login.LoginActivity;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.ui.MainActivity;
import com.landario.laobanmeng.user.user.CommonDescActivity;
import com.landario.laobanmeng.user.user.UserAboutActivity;
import com.landario.laobanmeng.user.user.UserAccountActivity;
import com.landario.laobanmeng.user.user.UserDetailActivity;
import com.landario.laobanmeng.user.user.UserFeedbackActivity;
import com.landario.laobanmeng.user.user.UserIncomeActivity;
import com.landario.laobanmeng.user.user.UserMoreActivity;
import com.landario.laobanmeng.user.user.UserProtocolActivity;
import com.landario.laobanmeng.user.user.UserRecommendActivity;
import com.landario.laobanmeng.user.utils.FileUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The "me" tab, settings and log out, the documents, feedback. */
public class UserCenterTest extends AppTestBase {

    /**
     * Taps a view as a user would. ButterKnife's click listeners shut after a tap until the main
     * looper runs their re-enable call; their flag is static, so a tap at the end of an earlier test
     * keeps them shut. Time passes between a user's taps, so the flag is open again first.
     */
    static void tap(View view) {
        // The field is static, so it is looked up on the class and written with a null instance.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test here, instead of clicking a listener
            // that may still be shut and silently ignore the tap.
            throw new AssertionError(e);
        }
        view.performClick();
    }

    /** The class name of the activity the app started last. */
    static String started() {
        // getNextStartedActivity removes the intent it returns, so each call sees only activities
        // started since the last call, and null when none are left.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The main screen with its "me" tab shown. */
    static Activity meTab() {
        // setup takes the activity through create, start and resume so its views exist before the
        // page is switched.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(3);
        // Gives the page switch time to complete before the test looks up views on the "me" page.
        runClock(100);
        return main;
    }

    @Test
    public void meTabEntriesSendALoggedOutUserToLogin() {
        // No signIn call here, so the user is logged out.
        Activity main = meTab();
        // Each tap's intent is taken off the queue by started, so the next assertion checks only
        // the intent from the following tap.
        for (int id : new int[]{R.id.imgHeader, R.id.btnMyIncome, R.id.btnAccount, R.id.btnRecommend, R.id.btnDesignOrder}) {
            tap(main.findViewById(id));
            assertEquals(LoginActivity.class.getName(), started());
        }
        // More is the one entry that opens its own screen without a login.
        tap(main.findViewById(R.id.btnMore));
        next(UserMoreActivity.class);
    }

    @Test
    public void meTabShowsTheUserAndOpensItsScreens() {
        UserEntity user = signIn("13800071001");
        Activity main = meTab();
        assertTrue(texts(main.findViewById(R.id.relTopBar)).contains(user.getUser_name()));
        tap(main.findViewById(R.id.imgHeader));
        // The intent is read directly rather than through started because its sessionid extra is
        // checked too.
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(user.getSessionid(), detail.getStringExtra("sessionid"));
        // ids and screens are parallel: the row at index i must open the screen at the same index.
        int[] ids = {R.id.btnMyIncome, R.id.btnAccount, R.id.btnRecommend};
        Class<?>[] screens = {UserIncomeActivity.class, UserAccountActivity.class, UserRecommendActivity.class};
        for (int i = 0; i < ids.length; i++) {
            tap(main.findViewById(ids[i]));
            assertEquals(screens[i].getName(), started());
        }
    }

    @Test
    public void logOutClearsTheUserAndOpensLogin() {
        signIn("13800071002");
        UserMoreActivity more = Robolectric.buildActivity(UserMoreActivity.class).setup().get();
        // Checks the about row's label, showing the more screen was built with its rows.
        assertTrue(texts(more.findViewById(R.id.rl_user_more_about)).contains("关于我们"));
        tap(more.findViewById(R.id.tv_user_more_logout));
        assertEquals(LoginActivity.class.getName(), started());
        // Logging out finishes the more screen, clears the session id on the stored user and
        // leaves the app logged out.
        assertTrue(more.isFinishing());
        assertNull(UserManager.getInstance().getUser().getSessionid());
        assertFalse(app().isLoggedIn());
    }

    @Test
    public void cacheIsClearedOnceConfirmed() throws Exception {
        // 2048 bytes in the app root make the cache size non-zero, so the row cannot read "0k"
        // before clearing.
        File cached = new File(FileUtil.getAppRootDir(), "cached.jpg");
        Files.write(cached.toPath(), new byte[2048]);
        UserMoreActivity more = Robolectric.buildActivity(UserMoreActivity.class).setup().get();
        View cache = more.findViewById(R.id.rl_user_more_cache);
        assertFalse(texts(cache).contains("0k"));
        tap(cache);
        // Clearing waits for the confirm button of the dialog the tap opened.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        assertFalse(cached.exists());
        // The same row view is read again, so its size text must be refreshed in place after the
        // file is deleted.
        assertTrue(texts(cache).contains("0k"));
    }

    @Test
    public void withoutExternalStorageTheCacheIsKeptInTheAppsOwnFiles() {
        // With storage unmounted, the app root must fall back to the app's own files directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Robolectric.buildActivity(UserMoreActivity.class).setup();
        assertTrue(FileUtil.getAppRootDir().startsWith(app().getFilesDir().getPath()));
        // The directory is checked only after the activity is built, so it must exist by then.
        assertTrue(new File(FileUtil.getAppRootDir()).isDirectory());
    }

    @Test
    public void thePhoneRowDialsTheServicePhone() {
        UserMoreActivity more = Robolectric.buildActivity(UserMoreActivity.class).setup().get();
        tap(more.findViewById(R.id.rl_user_more_phone));
        // peek leaves the intent on the queue, so the wait does not consume it before it is read
        // below.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }

    @Test
    public void aboutAndProtocolShowTheirDocuments() {
        UserMoreActivity more = Robolectric.buildActivity(UserMoreActivity.class).setup().get();
        tap(more.findViewById(R.id.rl_user_more_about));
        UserAboutActivity about = next(UserAboutActivity.class);
        // The page is loaded later, so the test waits for the WebView's first loadDataWithBaseURL
        // before reading its data.
        waitFor(() -> shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("老板萌"));
        // The more screen is still live after the about screen opens, so its protocol row can be
        // tapped directly.
        tap(more.findViewById(R.id.rl_user_more_protocol));
        UserProtocolActivity protocol = next(UserProtocolActivity.class);
        waitFor(() -> shadowOf((WebView) protocol.findViewById(R.id.webView)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) protocol.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("用户协议"));
    }

    @Test
    public void commonDescShowsTheDocumentOfItsType() {
        // One bundle serves both launches: the second changes only the type and keeps the title.
        Bundle extras = new Bundle();
        extras.putString("title", "注册说明");
        extras.putString("type", "registe");
        CommonDescActivity desc = Robolectric.buildActivity(CommonDescActivity.class,
                new Intent(app(), CommonDescActivity.class).putExtras(extras)).setup().get();
        WebView web = (WebView) desc.findViewById(R.id.wv_protocol);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("注册说明"));
        assertTrue(texts(desc.getWindow().getDecorView()).contains("注册说明"));

        // A type with no matching document must show the base error layout instead of a page.
        extras.putString("type", "nosuchdoc");
        CommonDescActivity missing = Robolectric.buildActivity(CommonDescActivity.class,
                new Intent(app(), CommonDescActivity.class).putExtras(extras)).setup().get();
        waitFor(() -> missing.findViewById(R.id.fl_base_error).isShown());
    }

    @Test
    public void feedbackIsSentAndKept() {
        UserEntity user = signIn("13800071003");
        UserMoreActivity more = Robolectric.buildActivity(UserMoreActivity.class).setup().get();
        tap(more.findViewById(R.id.rl_user_more_feedback));
        UserFeedbackActivity feedback = next(UserFeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_user_feedback_content)).setText("希望增加夜间模式");
        ((EditText) feedback.findViewById(R.id.et_user_feedback_phone)).setText("13800071003");
        tap(feedback.findViewById(R.id.tv_user_feedback_commit));
        // The test waits for the screen to finish before checking the toast.
        waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The newest entry in the server's list is the one this test sent.
        Map<String, String> sent = server.user.feedback.get(server.user.feedback.size() - 1);
        assertEquals(user.getUser_id(), sent.get("user_id"));
        assertEquals("希望增加夜间模式", sent.get("content"));
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        signIn("13800071004");
        UserFeedbackActivity feedback = Robolectric.buildActivity(UserFeedbackActivity.class).setup().get();
        // The count is taken first, so an unchanged size proves nothing was sent.
        int before = server.user.feedback.size();
        ((EditText) feedback.findViewById(R.id.et_user_feedback_content)).setText("   ");
        tap(feedback.findViewById(R.id.tv_user_feedback_commit));
        assertEquals(app().getString(R.string.user_feedback_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.user.feedback.size());
        // The screen stays open, so the user can still type feedback.
        assertFalse(feedback.isFinishing());
    }
}
