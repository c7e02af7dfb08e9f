/*
 * Describes one schedule point with its planned and real dates as strings and its pictures both in
 * pics and as an image list; Lombok supplies accessors.
 */
package com.landario.laobanmeng.user.entity;

import java.util.List;

import lombok.Data;

@Data
public class SchedulePointEntity extends BaseEntity {

    private String accept_status;
    private String status;
    private String id;
    private String item_name;
    private String pics;
    private String plan_days;
    private String plan_end_date;
    private String plan_start_date;
    private String real_end_date;
    private String real_start_date;

    //图片
    private List<ImageUploadEntity> imageList;

}
