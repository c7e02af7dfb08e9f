/*
 * Keeps the signed-in user in memory and in Paper under "User_Info", loading from storage when
 * needed.
 */
package com.landario.laobanmeng.user.manager;

import android.text.TextUtils;

import com.landario.laobanmeng.user.entity.UserEntity;

import io.paperdb.Paper;

/**
 * 用户数据管理类
 */

public class UserManager {

    private static final UserManager instance = new UserManager();

    private UserEntity currentUser;

    private UserManager() {

    }

    public static UserManager getInstance() {
        return instance;
    }


    /**
     * 获取用户的信息，没有时返回空的用户
     */
    public UserEntity getUser() {
        // A cached user with an empty user id counts as absent and is reloaded from storage.
        if (currentUser == null || TextUtils.isEmpty(currentUser.getUser_id())) {
            currentUser = loadUser();
        }
        // Never returns null: with nothing stored, a new empty UserEntity is returned but not
        // cached.
        return currentUser == null ? new UserEntity() : currentUser;
    }

    /**
     * 清空用户信息
     */
    public void clearUser() {
        // Clears both the in-memory copy and the stored one.
        currentUser = null;
        Paper.book().delete("User_Info");
    }

    /**
     * 保存用户信息
     *
     * @param userEntity 要保存的用户
     */
    public void saveUser(UserEntity userEntity) {
        this.currentUser = userEntity;
        Paper.book().write("User_Info", userEntity);
    }


    /**
     * 从存储中读取用户的信息
     */
    private UserEntity loadUser() {
        return Paper.book().read("User_Info", null);
    }


}
