package com.landario.laobanmeng.user.ui;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * A BaseActivity whose subscribers receive EventBus events while it exists.
 */
public abstract class BaseEventActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens after super.onCreate(), which already ran setContentView and
        // initData in a subclass that calls it there. Events posted before this point are not
        // received.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // a screen without @Subscribe methods has nothing to register
        }
    }

    @Override
    protected void onDestroy() {
        // Only a registered screen is unregistered, because register may have been skipped above.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
