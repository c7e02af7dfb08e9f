/*
 * Holds one address record with every field as a string; Lombok's @Data generates getters,
 * setters, equals, hashCode and toString, and Serializable lets the whole object be serialized.
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class AddressEntity implements Serializable {
    private String address_detail;
    private String city;
    private String city_id;
    private String district;
    private String district_id;
    private String full_address;
    private String id;
    /**
     * Kept as text, not a boolean, so callers compare its string value.
     */
    private String is_default;
    private String pro_id;
    private String province;
    private String receipt_mobile;
    private String receipt_name;
    private String sex;
    private String user_id;
    private String area_code;
    private String last_update_date;
    private String create_date;
    private String status;
}
