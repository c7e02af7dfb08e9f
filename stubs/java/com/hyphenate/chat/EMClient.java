/* Stand-in for the Hyphenate chat SDK 3.x (its cloud and native library can't be had here): a small replacement with only the members this app calls. */
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.EMCallBack;

/**
 * The chat client: keeps the logged-in user, and with auto-login on keeps it across restarts in the
 * app's preferences, as the chat service does. Any non-empty user name and password log in, since
 * there is no chat cloud to check them against. Callbacks run on the calling thread.
 */
public class EMClient {
    private static final int INVALID_USER_NAME = 101;
    private static final int INVALID_PASSWORD = 102;
    private static final int USER_ALREADY_LOGIN = 200;
    private static final String KEY_USER = "user";

    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager(this);
    private Context appContext;
    private EMOptions options;
    private volatile String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    private EMClient() {
    }

    public synchronized void init(Context context, EMOptions options) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.options = options;
        currentUser = options.getAutoLogin() ? store().getString(KEY_USER, null) : null;
    }

    private SharedPreferences store() {
        return appContext.getSharedPreferences("em_client", Context.MODE_PRIVATE);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public void login(String username, String password, EMCallBack callback) {
        int code = 0;
        String error = null;
        synchronized (this) {
            if (username == null || username.trim().isEmpty()) {
                code = INVALID_USER_NAME;
                error = "Invalid user name";
            } else if (password == null || password.isEmpty()) {
                code = INVALID_PASSWORD;
                error = "Invalid password";
            } else if (currentUser != null) {
                code = USER_ALREADY_LOGIN;
                error = "User is already login";
            } else {
                currentUser = username;
                if (options != null && options.getAutoLogin()) {
                    store().edit().putString(KEY_USER, username).apply();
                }
            }
        }
        if (callback == null) {
            return;
        }
        if (error == null) {
            callback.onSuccess();
        } else {
            callback.onError(code, error);
        }
    }

    /**
     * Clears the logged-in user, also the kept one; the user's conversations stay for a later login.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        synchronized (this) {
            // The unbindToken argument is ignored here; in the Hyphenate SDK it decides whether
            // the device's push token is unbound on logout.
            currentUser = null;
            if (appContext != null) {
                store().edit().remove(KEY_USER).apply();
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }
}
