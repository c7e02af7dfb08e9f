/* Stand-in for Umeng social 6.x (its sign-in service can't be had here): a small replacement with only the members this app calls; authorisation never succeeds. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen WeChat returns to after a sign-in or share; with no pending request it closes at once.
 */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Umeng's activity hands WeChat's response on first.
        finish();
    }
}
