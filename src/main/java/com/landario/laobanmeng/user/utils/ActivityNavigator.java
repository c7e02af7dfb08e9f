/*
 * Static helpers that build an explicit Intent from the calling Activity to a destination class
 * and start it. Each one can optionally add a Bundle of extras, ask for a result under a request
 * code, or do both.
 */
package com.landario.laobanmeng.user.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityNavigator {

    public static void startActivity(Activity activity, Class destActivity) {
        Intent intent = new Intent(activity, destActivity);
        activity.startActivity(intent);
    }

    public static void startActivityWithBundle(Activity activity, Class destActivity, Bundle bundle) {
        Intent intent = new Intent(activity, destActivity);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Class destActivity, int requestCode) {
        Intent intent = new Intent(activity, destActivity);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Copies the extras into the Intent before starting it for a result, so the destination sees
     * the Bundle and its answer comes back to the caller's onActivityResult under requestCode.
     */
    public static void startActivityForResultWithBundle(Activity activity, Class destActivity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, destActivity);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }
}
