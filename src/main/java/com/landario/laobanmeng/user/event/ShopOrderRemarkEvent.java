package com.landario.laobanmeng.user.event;

import java.io.Serializable;

import lombok.Data;

/**
 * 商城评价事件Bean
 */
@Data
public class ShopOrderRemarkEvent implements Serializable {
    /**
     * 订单Id
     */
    private String orderId;
}
