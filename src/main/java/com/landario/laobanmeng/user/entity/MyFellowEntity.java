/*
 * Holds one fellow user's profile, contact and location fields, all as strings, with
 * Lombok-generated accessors, equals, hashCode and toString.
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class MyFellowEntity implements Serializable{

    /**
     * create_date : 1496046105000
     * last_update_date : 1496046105000
     * status : 0
     * user_avatar : temp/image/avatar441.png
     * user_code : 30026
     * user_id : 3
     * user_level : 3
     * user_name : 3
     */


    private String address_detail;
    private String area_code;
    /**
     * Province, city and district each keep both a display name and a separate id field.
     */
    private String city;
    private String city_id;
    private String create_date;
    private String district;
    private String district_id;
    private String last_update_date;
    private String pro_id;
    private String province;
    private String status;
    private String user_avatar;
    private String user_code;
    /**
     * user_id and user_code are distinct fields, and the sample in the class comment shows
     * different values for them.
     */
    private String user_id;
    private String user_level;
    private String user_name;
    private String user_nick;
    private String user_phone;

}
