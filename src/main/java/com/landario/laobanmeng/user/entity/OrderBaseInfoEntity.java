package com.landario.laobanmeng.user.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 订单基本信息 (orderBaseInfos of the order detail)
 */
@Data
public class OrderBaseInfoEntity implements Serializable {

    private String order_no;//订单编号
    private String create_date;//创建时间

    private String province;
    private String city;
    private String district;
    private String address_detail;

    private String area_size;//面积
    private String style_name;//风格
    private String cate_name;//类型
    private String budget_min_fee;//预算下限
    private String budget_max_fee;//预算上限
    private String expend_start_time;//期望开工时间

    /**
     * Unlike DesignOrderResEntity, these states are ints here, so compare them as numbers, not as
     * strings.
     */
    private int status;//订单状态
    private int sjs_status;//设计师状态
    private int pay_status;//付款状态

    private String dj_pay;//定金
    private String dj_pay_time;//定金付款时间
    private String kg_pay_plat;//开工款付款方式
    private String start_payment;//开工款

    /**
     * "1" when the owner picked the designer, "0" otherwise (the server sends it as text).
     */
    private String is_spec_sj;

    /**
     * Only "1" or "true" in any letter case gives true. null, "0" and any other text give false.
     */
    public boolean is_spec_sj() {
        return "1".equals(is_spec_sj) || "true".equalsIgnoreCase(is_spec_sj);
    }
}
