package com.landario.laobanmeng.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.laobanmeng.server.Accounts;
import com.landario.laobanmeng.server.StubServer;
import com.landario.laobanmeng.user.entity.UserEntity;
import com.landario.laobanmeng.user.manager.UserManager;
import com.landario.laobanmeng.user.net.RetrofitClient;

import butterknife.internal.DebouncingOnClickListener;

import io.paperdb.Paper;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the server replacement and points the app's setting at it; helpers for driving screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        // One server is shared by every test class. Each test's own data is kept apart by using a
        // different phone number.
        server = StubServer.shared();
    }

    /** Each test starts as a fresh install: nothing stored, nobody signed in. */
    @Before
    public void freshInstall() throws ReflectiveOperationException {
        // a click in an earlier test leaves ButterKnife's clicks off until its looper runs
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // Stored data and the signed-in user are both cleared, so no test sees another's login.
        Paper.book().destroy();
        UserManager.getInstance().clearUser();
    }

    /** A server account for this phone (made if new), signed in on the app as a login leaves it. */
    protected static UserEntity signIn(String phone) {
        Accounts.User account = server.accounts.byPhone(phone);
        if (account == null) {
            // A new account gets password "secret" and a name built from the digits after the
            // seventh. For example, 13806000001 becomes 用户0001, so the phone must be longer than
            // seven characters.
            account = server.accounts.add(phone, "secret", "用户" + phone.substring(7));
        }
        UserEntity user = new UserEntity();
        user.setUser_id(account.user_id);
        user.setUser_name(account.user_name);
        user.setHxId(account.hxId);
        // Each call opens a new server session and saves it as the app's user.
        user.setSessionid(server.accounts.newSession(account));
        UserManager.getInstance().saveUser(user);
        return user;
    }

    protected static MainApp app() {
        return (MainApp) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper (and lets network threads answer) until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // The timeout uses the wall clock, because network answers arrive on real threads.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idle runs what is already posted to the main looper. The sleep gives network threads
            // time to post their answers.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The final idle runs whatever the answer that met the condition left queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** No call to the server is under way (a list's load-more may still be asking for a page). */
    protected static boolean networkIdle() {
        okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) RetrofitClient.getInstance().getRetrofit().callFactory();
        // This counts only calls that are executing. Calls still queued in the dispatcher are not
        // counted.
        return client.dispatcher().runningCallsCount() == 0;
    }

    protected static void runClock(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity the app started, which must be of the given class, now created and shown. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Class<T> type) {
        // This consumes the started intent, so successive calls step through the started
        // activities in order.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only shown, non-empty text views are collected, depth first, in child order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
