/*
 * Deprecated paged response of recommended project cases. It has the same paging counters as the
 * project case list response, but its rows are the slimmer recommend item type.
 */
package com.landario.laobanmeng.user.entity;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Data
@Deprecated
public class ProjectCaseRecommendListResEntity extends BaseResEntity {
    /**
     * These counters are strings and must be parsed before use.
     */
    private String cur_page;
    private String total_page;
    private String total;
    private String remain_page;
    private List<ProjectCaseRecommendItemResponseEntity> rows;

}
