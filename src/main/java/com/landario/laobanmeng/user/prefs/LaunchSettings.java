/*
 * Stores launch flags in Paper's default book under fixed string keys, one key per flag.
 */
package com.landario.laobanmeng.user.prefs;

import io.paperdb.Paper;

public class LaunchSettings {


    /**
     * 设置 启动页
     */
    public static void setLaunchApp(boolean isLaunch) {
        Paper.book().write("Launch_App", isLaunch);
    }

    public static boolean isLaunchApp() {
        // Returns false until setLaunchApp has written the key.
        return Paper.book().read("Launch_App", false);
    }


    /**
     * 设置 收货地址指引页面
     */
    public static void setLaunchAddress(boolean isLaunch) {
        // Uses its own key, so it never changes the Launch_App flag.
        Paper.book().write("Launch_Address", isLaunch);
    }
}
