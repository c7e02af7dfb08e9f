/*
 * Serializable cart line item whose Lombok equality and hash code use only product_id and
 * prod_spec_id, so two lines for the same product and spec compare equal even when quantity,
 * selection or id differ.
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 购物车条目，按商品和规格判定相等
 */
@Data
@EqualsAndHashCode(of = {"product_id", "prod_spec_id"})
public class CartListEntity implements Serializable{

    private String code;
    private String cover;
    private String create_date;
    private String id;
    private String name;
    private int nums;
    private String origin_price;
    private String product_id;
    private String prod_spec_id;
    private String sale_price;
    private String shop_id;
    private String shop_user_id;
    private String shop_name;
    private String shop_logo;
    private int status;
    private int is_selected;
    private int stock_nums;
    private String user_id;
    // For this boolean field Lombok generates the getter isDel() and the setter setDel().
    private boolean isDel;// 是否被删除
    private int tempNums;//临时的商品数量
    private int tempSelected;//临时选择状态

}
