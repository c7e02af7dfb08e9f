package com.landario.laobanmeng.user.entity;

import lombok.Data;

/**
 * One comment on a product, as listed on the product detail screen.
 */
@Data
public class ProductCommentEntity extends BaseEntity {

    private String id;
    private String product_id;
    private String order_id;
    private String status;
    private String shop_id;
    private String user_id;
    private String score;
    private String context;
    private String create_time;
    private String user_name;
    private String user_avatar;
}
