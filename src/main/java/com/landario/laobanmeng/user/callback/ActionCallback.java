/*
 * Declares a single no-argument hook, onAction, to report that an action happened.
 */
package com.landario.laobanmeng.user.callback;

public interface ActionCallback {
    void onAction();
}
