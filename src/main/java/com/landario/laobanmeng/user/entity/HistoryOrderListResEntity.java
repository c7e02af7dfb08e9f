/*
 * A paged list response where cur_page, total_page, total and remain_page accompany the rows;
 * equals, hashCode and toString also cover BaseResEntity's fields.
 */
package com.landario.laobanmeng.user.entity;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class HistoryOrderListResEntity extends BaseResEntity {

    private int cur_page;
    private int total_page;
    private int total;
    private int remain_page;
    private List<HistoryOrderItemResEntity> rows;

}
