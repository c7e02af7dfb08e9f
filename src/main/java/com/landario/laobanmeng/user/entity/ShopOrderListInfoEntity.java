package com.landario.laobanmeng.user.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 商城订单 (list item and detail); the item type is set by the list it is shown in.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class ShopOrderListInfoEntity extends MultiItemEntity implements Serializable {

    private String id;
    private String shop_order_no;//订单编号
    private String shop_name;
    private String shop_logo;
    /**
     * order_status and pay_type are text codes, so compare them as strings, never as numbers.
     */
    private String order_status;//订单状态 "1".."5"
    private String is_eval;//"1" = 已评价
    private String express_fee;//运费
    private String boss_coin_price;//老板币抵扣
    private String pay_type;//付款方式 "1"/"2"/"3"
    private String pay_time;//付款时间
    private String deliver_date;//发货时间
    private String receipt_date;//收货时间
    private String receipt_name;//收货人
    private String receipt_mobile;//收货电话
    private String receipt_address;//收货地址
    /**
     * The list row and the order detail both read their products from this one field.
     */
    private List<ShopOrderListInfoProductEntity> product_list;
}
