/* Stand-in for EaseUI (the Hyphenate UI kit, not served on Maven Central): a small working replacement with only the members this app calls. */
package com.hyphenate.easeui.controller;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;

import java.util.ArrayList;
import java.util.List;

/**
 * The UI kit's entry point: starts the chat client, holds the user profile provider and the
 * notifier, and tracks which of the app's activities are in the foreground.
 */
public class EaseUI {
    private static EaseUI instance;

    private final EaseNotifier notifier = new EaseNotifier();
    private final List<Activity> foregroundActivities = new ArrayList<>();
    private EaseUserProfileProvider userProvider;
    private Context sdkContext;

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    private EaseUI() {
    }

    /**
     * Starts the chat client with the options and, given the application, watches its activities;
     * later calls from the same application do nothing (a new application is a new start).
     */
    public synchronized boolean init(Context context, EMOptions options) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (appContext == sdkContext) {
            return true;
        }
        EMClient.getInstance().init(appContext, options);
        notifier.init(appContext);
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(new ForegroundTracker());
        }
        sdkContext = appContext;
        return true;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public boolean hasForegroundActivies() {
        synchronized (foregroundActivities) {
            return !foregroundActivities.isEmpty();
        }
    }

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    private class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            synchronized (foregroundActivities) {
                if (!foregroundActivities.contains(activity)) {
                    foregroundActivities.add(activity);
                }
            }
            // The user is back in the app, so the pending message notification is cleared.
            notifier.reset();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            synchronized (foregroundActivities) {
                foregroundActivities.remove(activity);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (foregroundActivities) {
                foregroundActivities.remove(activity);
            }
        }
    }
}
