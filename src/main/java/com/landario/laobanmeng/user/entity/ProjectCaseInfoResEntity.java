/*
 * Models a response whose payload is one project case record, nested under infos, on top of the
 * fields inherited from BaseResEntity. Because callSuper is set, the Lombok-generated equals,
 * hashCode and toString also cover the superclass state.
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ProjectCaseInfoResEntity extends BaseResEntity {

    /**
     * The single case record; its class implements Serializable.
     */
    private ProjectCaseInfo infos;

    /**
     * 案例信息
     */
    @Data
    public static class ProjectCaseInfo implements Serializable {
        private String address_detail;
        private String area;
        private String cate_id;
        private String cate_name;
        private String city;
        private String city_id;
        private String cover;
        private String cycle_cover;
        private String district;
        private String district_id;
        private String id;
        private String pro_id;
        private String province;
        private String style_id;
        private String style_name;
        private String title;
        /**
         * Unset int fields such as this one and join_project default to 0, while unset String
         * fields default to null.
         */
        private int multi_score;
        private String user_name;
        private String styles;
        private String last_update_date;
        private String create_date;
        private String user_avatar;
        private int join_project;
        private String user_id;
    }

}
