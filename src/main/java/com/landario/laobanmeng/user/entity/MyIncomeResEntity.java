/*
 * Response nesting one income object with deposit, score and wallet values as strings.
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class MyIncomeResEntity extends BaseResEntity {


    /**
     * deposit_cost : 0
     * user_score : 0
     * wallet_cost : 0
     */
    private MyIncomeInfo infos;


    /**
     * Static, so instances need no enclosing response object.
     */
    @Data
    public static class MyIncomeInfo implements Serializable {
        private String deposit_cost;
        private String user_score;
        private String wallet_cost;
    }
}
