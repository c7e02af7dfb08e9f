/*
 * Holds one supervisor row as string fields plus a list of cases; Lombok's @Data generates
 * accessors, equals, hashCode and toString.
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SupervisionItemResponseEntity implements Serializable{

    private List<CaseInfo> cases;

    /**
     * Each case holds just a cover string and an id string.
     */
    @Data
    public class CaseInfo implements Serializable{
        private String cover;
        private String id;
    }

    private String join_project;
    private String multi_score;
    private String styles;
    private String sys_recommend;
    private String user_avatar;
    private String user_code;
    private String user_id;
    private String user_level;
    private String user_name;
    private String user_nick;
}
