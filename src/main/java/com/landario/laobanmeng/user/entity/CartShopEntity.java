/*
 * Groups cart lines under one shop: shop details sit in the nested ShopInfo, the express fee and
 * logo are strings, and item_list holds that shop's CartListEntity rows.
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CartShopEntity extends BaseEntity {
    private ShopInfo shop_info;
    private String express_fee;
    private String shop_logo;
    private List<CartListEntity> item_list;

    /**
     * Static and Serializable, so it needs no outer instance; every field, lat and lng included,
     * is a String.
     */
    @Data
    public static class ShopInfo implements Serializable{
        private String business_conver;
        private String name;
        private String id;
        private String code;
        private String logo;
        private String status;
        private String last_update_date;
        private String shop_detail;
        private String address_detail;
        private String lat;
        private String lng;
        private String business_rever_coner;
        private String area_code;
        private String user_id;
        private String cretate_date;
    }
}
