/*
 * Declares hooks for handing over a loaded OrderDetailEntity and for signalling completion.
 */
package com.landario.laobanmeng.user.callback;

import com.landario.laobanmeng.user.entity.OrderDetailEntity;

public interface OrderDetailCallback {
    void showOrderDetail(OrderDetailEntity entity);
    void onComplete();
}
