/*
 * Payment event bean. type holds an ACTION_TYPE_ code naming what was paid for, result holds a
 * RESULT_ code, and id and message carry the details.
 */
package com.landario.laobanmeng.user.event;

import java.io.Serializable;

import lombok.Data;

@Data
public class PayEvent implements Serializable {
    public static final int ACTION_TYPE_SHOP = 1; // 商城支付
    public static final int ACTION_TYPE_DESIGN_ORDER_DJ = 2; // 设计订单
    public static final int ACTION_TYPE_DESIGN_ORDER_KGK = 3; // 设计订单

    /**
     * result uses these four codes. The setter accepts any other int unchecked.
     */
    public static final int RESULT_OK = 1;
    public static final int RESULT_FAIL = 2;
    public static final int RESULT_CANCEL = 3;
    public static final int RESULT_UNKNOW = 4;

    /**
     * 支付结果
     * 1:成功，2：失败，3：取消，4：未知
     */
    private int result;
    /**
     * 消息
     */
    private String message;
    /**
     * Id
     */
    private String id;
    /**
     * 支付类型
     */
    private int type;
}
