/* Stand-in for the fir.im SDK (its crash-report service can't be had here): a small replacement with only the member this app calls; it reports nothing. */
package im.fir.sdk;

import android.content.Context;

/**
 * Crash reporting: init only records the application context; no report leaves the device.
 */
public final class FIR {
    private static Context appContext;

    private FIR() {
    }

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
