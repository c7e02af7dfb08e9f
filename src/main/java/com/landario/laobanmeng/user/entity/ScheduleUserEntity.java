/*
 * Holds one user's id, name, phone and type as strings, together with sb_id.
 */
package com.landario.laobanmeng.user.entity;

import lombok.Data;

@Data
public class ScheduleUserEntity extends BaseEntity {

    private String sb_id;
    private String user_id;
    private String user_name;
    private String user_phone;
    private String user_type;

}
