package com.landario.laobanmeng.user.callback;

/**
 * PayDialog's pay-method listener: one method for each pay row.
 */
public interface LifecycleCallback {
    void onAlipaySelected();
    void onWechatSelected();
    void onUnionPaySelected();
}
