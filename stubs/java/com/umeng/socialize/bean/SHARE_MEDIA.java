/* Stand-in for Umeng social 6.x (its sign-in service can't be had here): a small replacement with only the members this app calls; authorisation never succeeds. */
package com.umeng.socialize.bean;

/**
 * The platforms the app signs in with.
 */
public enum SHARE_MEDIA {
    /**
     * Only three values here; Umeng's enum lists many more platforms, such as QZONE and
     * WEIXIN_CIRCLE.
     */
    QQ, WEIXIN, SINA
}
