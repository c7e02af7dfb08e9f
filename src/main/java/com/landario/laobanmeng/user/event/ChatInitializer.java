/*
 * Constructing an instance clears the stored user and then starts a chat logout with the flag set
 * to true; the callbacks take no action, so the logout outcome is not reported.
 */
package com.landario.laobanmeng.user.event;

import com.hyphenate.EMCallBack;
import com.landario.laobanmeng.user.manager.ChatHelper;
import com.landario.laobanmeng.user.manager.UserManager;

public class ChatInitializer {

    public ChatInitializer() {
        UserManager.getInstance().clearUser();
        ChatHelper.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

}
