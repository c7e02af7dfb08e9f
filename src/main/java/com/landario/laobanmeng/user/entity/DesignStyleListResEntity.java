/*
 * Paged response listing design styles; page counters and total are strings, and callSuper folds
 * BaseResEntity's fields into equals and toString.
 */
package com.landario.laobanmeng.user.entity;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 所有设计风格 ListRes
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class DesignStyleListResEntity extends BaseResEntity {
    private String cur_page;//当前页
    private String total_page;//总页码
    private String total;
    private String remain_page;//剩余页数
    private List<DesignStyleEntity> rows;
}
