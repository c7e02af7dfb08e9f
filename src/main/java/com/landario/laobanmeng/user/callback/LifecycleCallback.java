package com.landario.laobanmeng.user.callback;

/**
 * Lifecycle hooks forwarded to a listener; onResume2 keeps its own name here.
 */
public interface LifecycleCallback {
    void onStart();
    void onResume2();
    void onPause();
}
