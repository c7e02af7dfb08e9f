/*
 * Response that carries one schedule's detail alongside the inherited response fields.
 */
package com.landario.laobanmeng.user.entity;

import lombok.Data;

@Data
public class ScheduleResEntity extends BaseResEntity {

    private ScheduleDetailEntity workDetail;

}
