/*
 * Relays a countdown to a Handler as message 11 on each tick and message 12 with -1 on finish; a
 * null handler makes both callbacks do nothing.
 */
package com.landario.laobanmeng.user.countdown;

import android.os.CountDownTimer;
import android.os.Handler;

public class MessageCountDownTimer extends CountDownTimer {

    private Handler handler;

    public MessageCountDownTimer(Handler handler, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.handler = handler;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds are truncated by integer division: 4,999 ms left reports 4.
        if (handler != null)
            handler.obtainMessage(11,
                    (int) (millisUntilFinished / 1000)).sendToTarget();
    }

    @Override
    public void onFinish() {
        if (handler != null)
            handler.obtainMessage(12, -1).sendToTarget();
    }
}
