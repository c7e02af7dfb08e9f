/*
 * Holds an order-detail response as plain Lombok data: one evaluation record plus three nested
 * Serializable groups, each with generated accessors, equals, hashCode and toString.
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 订单详情
 */
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Data
public class RepairOrderInfoResEntity extends BaseResEntity {
    /**
     * Because callSuper is true, equals and hashCode compare these four fields together with
     * whatever BaseResEntity contributes.
     */
    private RemarkEntity evalInfos;
    private GongBanInfo gbInfos;
    private OrderInfo infos;
    private OwnerInfo yzInfos;

    /**
     * GongBanInfo and OwnerInfo declare the same six fields yet stay distinct types, so an
     * instance of one never equals an instance of the other.
     */
    @EqualsAndHashCode
    @Data
    public static class GongBanInfo implements Serializable {
        /**
         * Snake-case names are kept, so Lombok generates accessors such as getUser_avatar.
         */
        private String user_avatar;
        private String user_code;
        private String user_id;
        private String user_name;
        private String user_nick;
        private String user_phone;
    }

    @EqualsAndHashCode
    @Data
    public static class OrderInfo implements Serializable {
        private String address_detail;
        private String budget_max_fee;
        private String city;
        private String city_id;
        private String contact_user_phone;
        private String create_date;
        private String district;
        private String district_id;
        /**
         * id, pay_status and status are primitives and read as 0 when unset, whereas the String
         * fields read as null.
         */
        private long id;
        private String order_no;
        private String pay_plat;
        private int pay_status;
        private String pay_time;
        private String pro_id;
        private String province;
        private String repair_note;
        private String repair_pics;
        private String is_eval;
        private int status;
    }

    @EqualsAndHashCode
    @Data
    public static class OwnerInfo implements Serializable {
        private String user_avatar;
        private String user_code;
        private String user_id;
        private String user_name;
        private String user_nick;
        private String user_phone;
    }
}
