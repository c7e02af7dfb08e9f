package com.landario.laobanmeng.user.callback;

/**
 * Hooks for reporting an empty result, a message or an error, each with a numeric code.
 */
public interface DataCallback {
    void onEmpty();
    void showMessage(int code, String message);
    void showError(int code, String message);
}
