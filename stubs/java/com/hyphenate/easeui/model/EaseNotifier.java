/* Stand-in for EaseUI (the Hyphenate UI kit, not served on Maven Central): a small working replacement with only the members this app calls. */
package com.hyphenate.easeui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Posts one status-bar notification for new chat messages, its texts, icon and target taken from
 * the app's provider where it gives them.
 */
public class EaseNotifier {
    private static final int NOTIFY_ID = 341;
    private static final String CHANNEL_ID = "chat";

    private Context appContext;
    private NotificationManager notificationManager;
    private EaseNotificationInfoProvider notificationInfoProvider;
    private final Set<String> fromUsers = new HashSet<>();
    private int notificationNum;

    public synchronized EaseNotifier init(Context context) {
        appContext = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return this;
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        notificationInfoProvider = provider;
    }

    /**
     * Counts the message and shows or updates the notification.
     */
    public synchronized void onNewMsg(EMMessage message) {
        if (appContext == null || notificationManager == null) {
            return;
        }
        notificationNum++;
        fromUsers.add(message.getFrom());
        EaseNotificationInfoProvider provider = notificationInfoProvider;

        String ticker = provider != null ? provider.getDisplayedText(message) : null;
        if (ticker == null) {
            ticker = message.getFrom() + ": " + EaseCommonUtils.getMessageDigest(message, appContext);
        }
        String title = provider != null ? provider.getTitle(message) : null;
        if (title == null) {
            title = appContext.getPackageManager().getApplicationLabel(appContext.getApplicationInfo()).toString();
        }
        String text = provider != null ? provider.getLatestText(message, fromUsers.size(), notificationNum) : null;
        if (text == null) {
            text = fromUsers.size() + "个联系人发来" + notificationNum + "条消息";
        }
        int smallIcon = provider != null ? provider.getSmallIcon(message) : 0;
        if (smallIcon == 0) {
            smallIcon = appContext.getApplicationInfo().icon != 0
                    ? appContext.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        }
        Intent intent = provider != null ? provider.getLaunchIntent(message) : null;
        if (intent == null) {
            intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        }

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(appContext, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(appContext);
        }
        builder.setSmallIcon(smallIcon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(text)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        if (intent != null) {
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            builder.setContentIntent(PendingIntent.getActivity(appContext, NOTIFY_ID, intent, flags));
        }
        notificationManager.notify(NOTIFY_ID, builder.build());
    }

    /**
     * Forgets the counted messages and removes the notification.
     */
    public synchronized void reset() {
        notificationNum = 0;
        fromUsers.clear();
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFY_ID);
        }
    }

    public interface EaseNotificationInfoProvider {
        /** The ticker text for the message, or null for the default. */
        String getDisplayedText(EMMessage message);

        /** The notification's text for so many senders and messages, or null for the default. */
        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        /** The notification's title, or null for the app's name. */
        String getTitle(EMMessage message);

        /** The small icon's resource id, or 0 for the app's icon. */
        int getSmallIcon(EMMessage message);

        /** The screen the notification opens, or null for the app's launcher screen. */
        Intent getLaunchIntent(EMMessage message);
    }
}
