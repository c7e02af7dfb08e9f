/*
 * Mutable, serializable user record holding login credentials, session id, address parts with
 * their ids, contact data and messaging-service login; Lombok generates accessors, a no-arg
 * constructor, toString, and equals/hashCode.
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@EqualsAndHashCode
public class UserEntity implements Serializable{

    private String user_id;
    private String user_name;
    private String user_nick;
    private String user_avatar;
    private String password;
    private String sessionid;
    private String address_detail;
    private String city;
    private String city_id;
    private String district;
    private String district_id;
    private String email;
    private String pro_id;
    private String province;
    private String user_level;
    private String user_phone;
    private String recom_user_phone;
    private String hxId; //环信ID
    private String hxPassword; //环信密码
}
