/*
 * Holds one schedule payment row with every amount, rate and time kept as a string; Lombok
 * generates accessors, and equality ignores inherited fields.
 */
package com.landario.laobanmeng.user.entity;

import lombok.Data;

@Data
public class SchedulePayEntity extends BaseEntity {

    private String check_status;
    private String is_pay;
    private String id;
    private String item_name;
    private String pay_amount;
    private String pay_rate;
    private String plan_pay_amount;
    private String plan_pay_time;
    private String real_pay_time;

}
