/*
 * Lombok @Data record for a shop, with its name, code, logo, status, owner user id, address and
 * phone, all held as strings.
 */
package com.landario.laobanmeng.user.entity;

import lombok.Data;

@Data
public class ShopInfoEntity extends BaseEntity {

    private String name;
    private String id;
    private String code;
    private String logo;
    private String status;
    private String shop_user_id;
    private String address_detail;
    /**
     * lat and lng are plain strings, so any numeric use needs parsing first.
     */
    private String lat;
    private String lng;
    private String shop_phone;
}
