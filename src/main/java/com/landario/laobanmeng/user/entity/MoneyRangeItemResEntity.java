/*
 * Holds one money range row with its bounds and tip, all kept as strings.
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class MoneyRangeItemResEntity implements Serializable{

    private String id;

    private String max_money;

    private String min_money;

    private String tip;

}
