/*
 * Declares four no-argument hooks for a view's show, hide, loading and retry states.
 */
package com.landario.laobanmeng.user.callback;

public interface ViewCallback {
    void onShow();
    void onHide();
    void onLoading();
    void onRetry();
}
