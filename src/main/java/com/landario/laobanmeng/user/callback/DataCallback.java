package com.landario.laobanmeng.user.callback;

/**
 * Hooks for reporting success, an error or progress, the last two with a numeric code.
 */
public interface DataCallback {
    void onSuccess();
    void onError(int code, String message);
    void onProgress(int code, String message);
}
