/* Stand-in for Umeng social 6.x (its sign-in service can't be had here): a small replacement with only the members this app calls; authorisation never succeeds. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Entry point for platform sign-in. Without the platforms' services every authorisation ends in
 * the listener's onError, on the calling thread.
 */
public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    private UMShareAPI() {
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        String reason = PlatformConfig.isConfigured(platform)
                ? platform + " sign-in service is not available"
                : platform + " has no app key configured";
        listener.onError(platform, UMAuthListener.ACTION_AUTHORIZE, new IllegalStateException(reason));
    }

    /**
     * No authorisation is ever pending, so there is no result to hand on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
