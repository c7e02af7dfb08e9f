/*
 * Holds a serializable product summary (ids, cover, names, prices) plus its list of specs, with
 * Lombok @Data generating accessors, equals, hashCode and toString.
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ProductEntity implements Serializable {

    private String code;
    private String cover;
    private String id;
    private String name;
    private String origin_price;
    private String sale_price;
    private List<ProductSpecEntity> specs;
}
