/* Stand-in for EaseUI (the Hyphenate UI kit, not served on Maven Central): a small working replacement with only the members this app calls. */
package com.hyphenate.easeui.domain;

/**
 * A chat user as the UI shows it: user name, display name and avatar.
 */
public class EaseUser {
    private final String username;
    private String nick;
    private String nickname;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    /**
     * The display name, or the user name when none is set.
     */
    public String getNick() {
        return nick != null ? nick : username;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
