/*
 * Generic paged response: page counters plus a typed rows list; equality includes inherited
 * fields, toString does not.
 */
package com.landario.laobanmeng.user.entity;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 描述：分页响应实体
 */
@Setter
@Getter
@EqualsAndHashCode(callSuper = true)
@ToString
public class BasePageResEntity<T> extends BaseResEntity {
    /**
     * These counters are primitive ints, so unset values read as 0, not null.
     */
    private int cur_page;
    private int start_num;
    private int remain_page;
    private int end_num;
    private int total;
    private int total_page;
    private List<T> rows;
}
