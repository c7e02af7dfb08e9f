/*
 * Deprecated serializable holder for a recommended project case, carrying only its cover, id and
 * title.
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

@ToString
@Data
@Deprecated
public class ProjectCaseRecommendItemResponseEntity implements Serializable {

    private String cover;
    private String id;
    private String title;

}
