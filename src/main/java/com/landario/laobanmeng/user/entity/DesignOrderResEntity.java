package com.landario.laobanmeng.user.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 设计订单详情 (getOrderDetail). The same JSON as OrderDetailResEntity (getOrderDetailNew), read
 * with every status and flag as text: the screens that use it compare strings ("0", "10").
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class DesignOrderResEntity extends BaseResEntity {

    /**
     * The field names must match the JSON keys, such as sjsUserInfos for the designer. The Java
     * names differ from the roles they hold.
     */
    private OrderFullInfos orderFullInfos;//订单详细信息

    @Data
    public static class OrderFullInfos implements Serializable {
        private OrderBaseInfo orderBaseInfos;//订单信息
        private MeasureInfo measureInfos;//量房信息
        private PreDesignInfo preDesignInfos;//概要设计信息
        private DesignerInfo sjsUserInfos;//设计师信息
        private SupervisionInfo jlUserInfos;//监理信息
        /**
         * An order can have several foremen, so this one is a list. Designer and supervisor are
         * single objects.
         */
        private List<GongBanInfo> gbUserInfos;//工长信息
        private String workDetailUrl;//施工信息h5 地址
        private String offerDeatilUrl;//报价详情h5 地址
    }

    @Data
    public static class OrderBaseInfo implements Serializable {
        private String order_no;
        private String create_date;
        private String province;
        private String city;
        private String district;
        private String address_detail;
        /**
         * Amounts, sizes and dates are text as well, so parse them before doing any arithmetic or
         * comparison.
         */
        private String area_size;
        private String style_name;
        private String cate_name;
        private String budget_min_fee;
        private String budget_max_fee;
        private String expend_start_time;
        /**
         * All states are strings. Compare them with "0".equals(status), never with == or as
         * numbers.
         */
        private String status;//订单状态
        private String sjs_status;//设计师状态
        private String jl_status;//监理状态
        private String yz_status;//业主状态
        private String pay_status;//付款状态
        private String is_spec_sj;//"0" = 未指定设计师
        private String is_spec_jl;//"0" = 未指定监理
        private String jl_user_id;//监理id
        private String dj_pay;//定金
        private String dj_pay_plat;//定金付款方式
        private String dj_pay_time;//定金付款时间
        private String start_payment;//开工款
    }

    @Data
    public static class MeasureInfo implements Serializable {
        private String pics;//量房图纸, "," separated
        private String work_fee;//量房费用
    }

    @Data
    public static class PreDesignInfo implements Serializable {
        private String pics;//初步设计图, "," separated
    }

    /**
     * A person on the order (designer, supervisor or foreman) with the owner's comment on them.
     */
    @Data
    public static class UserInfo implements Serializable {
        private String user_code;
        private String user_name;
        private String user_phone;
        private String user_avatar;
        private YzCommentInfo yzCmt;//业主评价
    }

    /**
     * callSuper = true makes equals and hashCode include the inherited UserInfo fields. A subclass
     * with no fields of its own would otherwise compare only those nonexistent fields.
     */
    @EqualsAndHashCode(callSuper = true)
    @Data
    public static class DesignerInfo extends UserInfo {
    }

    @EqualsAndHashCode(callSuper = true)
    @Data
    public static class SupervisionInfo extends UserInfo {
    }

    @EqualsAndHashCode(callSuper = true)
    @Data
    public static class GongBanInfo extends UserInfo {
    }

    @Data
    public static class YzCommentInfo implements Serializable {
        private String context;//评价内容
        private String score;//评分
    }
}
