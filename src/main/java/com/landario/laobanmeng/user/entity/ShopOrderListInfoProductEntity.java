/*
 * Lombok @Data gives this order-detail product row, whose fields are all strings, accessors named
 * after the snake_case fields, such as getProd_name(), plus equals, hashCode and toString.
 */
package com.landario.laobanmeng.user.entity;

import lombok.Data;

/**
 * @Description: 订单详情 商品列表
 */
@Data
public class ShopOrderListInfoProductEntity extends BaseEntity {

    private String create_date;
    private String id;
    private String prod_spec_id;
    private String sale_price;
    private String product_id;
    private String order_problem_id;
    private String origin_price;
    private String prod_spec;
    private String prod_name;
    private String prod_spec_unit;
    private String prod_code;
    private String prod_cover;
    /**
     * Quantity is kept as text, so callers must parse it before doing arithmetic.
     */
    private String nums;
    private String shop_order_id;
}
