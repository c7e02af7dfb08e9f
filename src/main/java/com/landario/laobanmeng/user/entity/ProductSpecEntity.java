/*
 * Holds one product specification, with its prices, discount, stock and sales counts, codes and
 * unit, as plain fields. Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package com.landario.laobanmeng.user.entity;

import java.util.List;

import lombok.Data;

/**
 * @Description 产品规格实体
 */
@Data
public class ProductSpecEntity  extends BaseEntity{
    private String create_date;
    private String id;
    private String sale_price; //销售价格
    private int sale_nums;
    private String product_id;
    private String last_update_date;
    private String origin_price; //销售原价
    private int stock_nums;
    private String spec_code; //规格编码
    private String unit; //单位
    private String spec; //规格
    private String discount; //折扣
    /**
     * Child specifications of the same type, so specs can nest, and each child may carry its own
     * sub_list.
     */
    private List<ProductSpecEntity> sub_list; //子项列表
}
