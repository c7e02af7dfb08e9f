package com.landario.laobanmeng.user.event;

import java.io.Serializable;

import lombok.Data;

/**
 * 提现事件Bean
 */
@Data
public class DrawEvent implements Serializable {
    /**
     * 提现金额
     */
    private String drawMoney;
}
