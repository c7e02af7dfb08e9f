/*
 * Response holding one real end date string; Lombok generates accessors.
 */
package com.landario.laobanmeng.user.entity;

import lombok.Data;

@Data
public class ScheduleEndResEntity extends BaseResEntity {
    private String real_end_date;
}
