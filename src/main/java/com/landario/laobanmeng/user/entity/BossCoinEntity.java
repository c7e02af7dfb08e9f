/*
 * Lombok data holder for a coin record: cost, date, title, type codes.
 */
package com.landario.laobanmeng.user.entity;

import lombok.Data;

@Data
public class BossCoinEntity extends BaseEntity{
    private int cost;
    private String create_date;
    private int io_type;
    private String title;
    private int type;
}
