/* Stand-in for the Hyphenate chat SDK 3.x (its cloud and native library can't be had here): a small replacement with only the members this app calls. */
package com.hyphenate;

/**
 * Result of an asynchronous chat operation (login, logout, sending a message).
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
