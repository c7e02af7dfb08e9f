/* Stand-in for the Hyphenate chat SDK 3.x (its cloud and native library can't be had here): a small replacement with only the members this app calls. */
package com.hyphenate.chat;

/**
 * Client settings handed to {@link EMClient#init}.
 */
public class EMOptions {
    private boolean autoLogin = true;
    private boolean acceptInvitationAlways = true;

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public boolean getAutoLogin() {
        return autoLogin;
    }

    public void setAcceptInvitationAlways(boolean acceptInvitationAlways) {
        this.acceptInvitationAlways = acceptInvitationAlways;
    }
}
