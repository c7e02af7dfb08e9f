/*
 * Holds one page of supervision rows with its paging counters, all kept as strings.
 */
package com.landario.laobanmeng.user.entity;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class SupervisionListResEntity extends BaseResEntity{

    private String cur_page;
    private String total_page;
    private String total;
    private String remain_page;
    private List<SupervisionItemResponseEntity> rows;
}
