/*
 * Plain data holder for one schedule, with plan dates, status and check fields as strings and
 * lists of user, point and pay entries; Lombok @Data generates the accessors.
 */
package com.landario.laobanmeng.user.entity;

import java.util.List;

import lombok.Data;

@Data
public class ScheduleDetailEntity extends BaseEntity {
    private String id;
    private String plan_end_date;
    private String plan_start_date;
    private String status;
    private String sys_check;
    private String user_level;
    private String yz_check;
    private List<ScheduleUserEntity> orderUserVec;
    private List<SchedulePointEntity> wordDetailList;
    private List<SchedulePayEntity> wordPayDetailList;
}
