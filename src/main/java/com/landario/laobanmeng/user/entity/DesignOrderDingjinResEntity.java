/*
 * Deposit response for a design order; its nested DingjinInfo holds the fee and id.
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 设计订单定金响应
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class DesignOrderDingjinResEntity extends BaseResEntity {
    @Data
    public static class DingjinInfo implements Serializable {
        /**
         * Kept as a string, so no numeric parsing occurs here.
         */
        private String fee;// 定金金额
        private String id;
    }
    private DingjinInfo infos;

}
