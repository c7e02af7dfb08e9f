/*
 * One earning record; because callSuper is not set, Lombok's @Data compares only these five fields
 * and ignores inherited ones.
 */
package com.landario.laobanmeng.user.entity;

import lombok.Data;

@Data
public class EarningEntity extends BaseResEntity {

    private int cost;
    private String create_date;
    private int io_type;
    private String title;
    private int type;

}
