/*
 * Holds a product's full record, adding stock and sales counts, category, shop, status and detail
 * fields to what it inherits from BaseEntity.
 */
package com.landario.laobanmeng.user.entity;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * With callSuper set to false, equals and hashCode compare only the fields declared here and
 * ignore anything inherited from BaseEntity.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class ProductInfoEntity extends BaseEntity {

    private String origin_price;
    private String code;
    private String cate_name;
    private String cycle_cover;
    private String area_code;
    private String p_cate_ids;
    private String recommend;
    private String shop_id;
    private String sys_status;
    /**
     * Being a primitive int, this count reads as 0 when never set, not null.
     */
    private int stock_nums;
    private String sale_price;
    private String last_update_date;
    private int sale_nums;
    private String id;
    private String product_details;
    private String create_date;
    private String status;
    private String cate_id;
    private String cover;
    private String product_params;
    private String shop_user_id;
    private String name;
    private List<ProductSpecEntity> specs;
}
