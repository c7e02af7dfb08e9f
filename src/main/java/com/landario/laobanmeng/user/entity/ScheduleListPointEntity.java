/*
 * One schedule point as plain strings: item, user, order and work ids, planned and real dates, day
 * counts and pictures; Lombok @Data generates accessors.
 */
package com.landario.laobanmeng.user.entity;

import lombok.Data;

@Data
public class ScheduleListPointEntity extends BaseEntity {
    private String id;
    private String item_name;
    private String jl_user_id;
    private String jl_user_name;
    private String jl_user_nick;
    private String order_id;
    private String order_no;
    private String order_work_id;
    private String pics;
    /**
     * Day counts are strings, so arithmetic needs parsing first.
     */
    private String plan_days;
    private String plan_end_date;
    private String plan_start_date;
    private String real_days;
    private String real_end_date;
    private String real_start_date;
    private String upload_pic_time;
}
