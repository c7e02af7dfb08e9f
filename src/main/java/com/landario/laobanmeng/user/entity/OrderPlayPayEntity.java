package com.landario.laobanmeng.user.entity;

import lombok.Data;

@Data
public class OrderPlayPayEntity extends BaseEntity {

    /**
     * Boxed, so it starts as null. getId returns 0 while it is unset.
     */
    private Integer id;
    private String item_name;

    private int pay_count;//付款次（定金为0）

    private String plan_pay_amount;//计划付款金额

    private String plan_pay_time;//计划付款时间

    public int getId() {
        return id == null ? 0 : id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
