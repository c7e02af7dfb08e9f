/*
 * Holds a customer's profile fields and an embedded comment, with Lombok-generated accessors.
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 客户信息
 */
@Data
public class CustomerInfoEntity implements Serializable {
    private String user_avatar;//客户头像
    private String user_code;//客户帐号
    /**
     * Primitive long, so an unset id reads as 0, never null.
     */
    private long user_id;//客户id
    private String user_name;//客户名称
    private String user_nick;//客户昵称
    private String user_phone;//客户联系
    private String type;// 客户类型
    private CommentInfoEntity yzCmt;
}
