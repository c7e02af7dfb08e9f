/*
 * Paged response body that carries project case rows and paging counters, where equals, hashCode
 * and toString also cover the inherited BaseResEntity fields.
 */
package com.landario.laobanmeng.user.entity;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Data
public class ProjectCaseListResEntity extends BaseResEntity {
    /**
     * Paging counters are held as strings, so callers must parse them before doing arithmetic.
     */
    private String cur_page;
    private String total_page;
    private String total;
    private String remain_page;
    private List<ProjectCaseItemEntity> rows;

}
