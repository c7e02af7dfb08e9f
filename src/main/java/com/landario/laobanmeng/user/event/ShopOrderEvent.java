/*
 * Shop order event bean. type holds one of the TYPE_ stage codes, from initialisation through
 * payment and delivery to after-sales, and result holds RESULT_OK or RESULT_FAIL. The two entity
 * fields carry either the order details or the payment info from order creation, alongside the
 * order id and a message.
 */
package com.landario.laobanmeng.user.event;

import com.landario.laobanmeng.user.entity.PayInfoResEntity;
import com.landario.laobanmeng.user.entity.ShopOrderInfoEntity;

import java.io.Serializable;

import lombok.Data;

/**
 * 商城订单事件Bean
 */
@Data
public class ShopOrderEvent implements Serializable {
    /**
     * 初始化
     */
    public static final int TYPE_INIT = 1;
    /**
     * 创建
     */
    public static final int TYPE_CREATE = 2;
    /**
     * 无需再支付
     */
    public static final int TYPE_NOT_PAY = 3;
    /**
     * 支付
     */
    public static final int TYPE_PAY = 4;
    /**
     * 发货
     */
    public static final int TYPE_SEND = 5;
    /**
     * 确认收货
     */
    public static final int TYPE_RECEIVED = 6;
    /**
     * 售后
     */
    public static final int TYPE_SERVER = 7;

    /**
     * 事件类型
     */
    private int type;
    /**
     * 创建状态
     * 1：成功
     * 2:失败
     */
    private int result;
    /**
     * 订单详情Id
     */
    private String shopOrderId;
    /**
     * 消息
     */
    private String message;
    /**
     * 订单详情信息
     */
    private ShopOrderInfoEntity shopOrderInfoResEntity;
    /**
     * 创建订单信息
     */
    private PayInfoResEntity shopOrderCreateResEntity;

    /**
     * Result codes 1 and 2 are the same ints as TYPE_INIT and TYPE_CREATE, so a raw value alone
     * does not show which field it belongs to.
     */
    public static final int RESULT_OK = 1;
    public static final int RESULT_FAIL = 2;
}
