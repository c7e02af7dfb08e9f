/*
 * Serializable cart event bean. actionType holds one of the TYPE_ constants naming the cart
 * operation, and result holds RESULT_OK or RESULT_FAIL. The other fields carry that operation's
 * ids, selection flag and message.
 */
package com.landario.laobanmeng.user.event;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 购物车事件Bean
 */
@Data
public class CartEvent implements Serializable {
    /**
     * The operation codes run from 1 to 7. Nothing in this class checks actionType against them,
     * so any int can be stored.
     */
    public static final int TYPE_ADD = 1; // 添加购物车
    public static final int TYPE_MODIFY_STATUS = 2; // 修改购物车状态
    public static final int TYPE_MODIFY_NUM = 3; // 修改购物车商品数量
    public static final int TYPE_MODIFY_NUM_STEP = 4; // 按步修改购物车商品数量
    public static final int TYPE_DEL = 5; // 删除购物车商品
    public static final int TYPE_CLEAR = 6; // 清空购物车
    public static final int TYPE_REFRESH = 7; // 刷新购物车

    public static final int RESULT_OK = 1;
    public static final int RESULT_FAIL = 2;

    /**
     * 产品Id
     */
    private String productId;
    /**
     * 产品规格Id
     */
    private String productSpecId;
    /**
     * 是否选中
     */
    private int isSelected;
    /**
     * 消息
     */
    private String message;
    /**
     * 购物车Id
     */
    private String cartId;
    /**
     * 购物车Id集合
     */
    private List<String> cartIds;
    /**
     * 操作类型
     */
    private int actionType;
    /**
     * 处理结果
     * 1:成功，2：失败
     */
    private int result;
}
