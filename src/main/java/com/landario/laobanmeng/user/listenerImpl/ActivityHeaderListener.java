/*
 * Handles header bar actions for an activity: the left action finishes the activity it was given,
 * and the right action does nothing.
 */
package com.landario.laobanmeng.user.listenerImpl;

import android.app.Activity;

import com.landario.laobanmeng.user.ui.view.HeaderView;

public class ActivityHeaderListener implements HeaderView.HeaderActionListener {

    private Activity activity;

    public ActivityHeaderListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        // A null activity makes the left click do nothing.
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onRightClick() {
    }
}
