/* Stand-in for Umeng social 6.x (its sign-in service can't be had here): a small replacement with only the members this app calls; authorisation never succeeds. */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Outcome of an authorisation on a platform.
 */
public interface UMAuthListener {
    int ACTION_AUTHORIZE = 0;

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
