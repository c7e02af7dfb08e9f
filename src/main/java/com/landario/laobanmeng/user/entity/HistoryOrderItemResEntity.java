/*
 * One history-order row; every field, id included, is a string, and @Data generates accessors
 * named as written, such as getOrder_no().
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class HistoryOrderItemResEntity implements Serializable {

    private String address_detail;
    private String area_size;
    private String cate_name;
    private String id;
    private String min_and_max;
    private String order_no;
    private String style_name;

}
