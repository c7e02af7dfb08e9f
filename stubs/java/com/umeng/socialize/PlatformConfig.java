/* Stand-in for Umeng social 6.x (its sign-in service can't be had here): a small replacement with only the members this app calls; authorisation never succeeds. */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

/**
 * Keeps the app key and secret given for each platform.
 */
public class PlatformConfig {
    private static final Map<SHARE_MEDIA, String[]> configs = new EnumMap<>(SHARE_MEDIA.class);

    public static void setWeixin(String appId, String appSecret) {
        put(SHARE_MEDIA.WEIXIN, appId, appSecret);
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
        put(SHARE_MEDIA.SINA, appKey, appSecret);
    }

    public static void setQQZone(String appId, String appKey) {
        put(SHARE_MEDIA.QQ, appId, appKey);
    }

    private static synchronized void put(SHARE_MEDIA platform, String key, String secret) {
        configs.put(platform, new String[]{key, secret});
    }

    /** Whether the platform was given a non-empty key. */
    static synchronized boolean isConfigured(SHARE_MEDIA platform) {
        String[] config = configs.get(platform);
        return config != null && config[0] != null && !config[0].isEmpty();
    }
}
