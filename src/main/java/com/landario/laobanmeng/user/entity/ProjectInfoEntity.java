/*
 * Serializable record of a submitted project with pictures and a remark. It has two separate
 * review tracks, sys_check and yz_check, and each track keeps its own date, reason and integer
 * status.
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProjectInfoEntity implements Serializable {

    private String create_date;
    private long id;
    private String pics;
    private String remark;
    private String sys_check_date;
    private String sys_check_reason;
    private int sys_check_status;
    private String yz_check_date;
    private String yz_check_reason;
    private int yz_check_status;

}
