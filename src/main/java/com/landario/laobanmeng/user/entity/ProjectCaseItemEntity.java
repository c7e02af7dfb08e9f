/*
 * Serializable data holder for one project case row: category, style, cover and title, with Lombok
 * @Data generating the accessors, equals, hashCode and toString.
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProjectCaseItemEntity implements Serializable {

    private String cate_id;
    private String cate_name;
    private String cover;
    private String id;
    private String style_id;
    private String style_name;
    private String title;

}
