/*
 * Describes one designer row in a list, with every scalar kept as a String, unlike the int and
 * long fields in DesignerInfoEntity.Infos, plus a list of case covers.
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DesignerListEntity implements Serializable {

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

    private List<CaseCover> cases;

    @Data
    public static class CaseCover implements Serializable {

        private String cover;
        private String id;

    }

}
