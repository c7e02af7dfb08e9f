package com.landario.laobanmeng.user.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 急修工单列表数据; the item type is set by the list it is shown in.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class RepairOrderEntity extends MultiItemEntity implements Serializable {

    private String id;
    private String order_no;//工单编号
    private String budget_max_fee;//预算
    private String repair_note;//问题描述
    /**
     * The picture names are split on ";", not on the "," used by the design order pictures.
     */
    private String repair_pics;//图片, ";" separated
    private String contact_user_phone;//联系电话
    /**
     * This is text, so test it with "1".equals(is_eval).
     */
    private String is_eval;//"1" = 已评价
}
