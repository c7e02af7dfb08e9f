/*
 * Response that returns the real start date; its equality check skips inherited response fields.
 */
package com.landario.laobanmeng.user.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class ScheduleStartResEntity extends BaseResEntity {

    private String real_start_date;

}
