/*
 * Groups all the parts of one order's details into a single serializable object. Lombok @Data
 * generates its getters, setters, equals, hashCode and toString.
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 订单详细信息
 */
@Data
public class OrderDetailEntity implements Serializable {

    private MeasureInfoEntity measureInfos;//量房信息

    private OrderBaseInfoEntity orderBaseInfos;//订单信息

    private ProjectInfoEntity preDesignInfos;//概要设计报价信息

    private ProjectInfoEntity designDetailInfos;//详细设计报价信息

    private CustomerInfoEntity sjsUserInfos;//设计师信息

    /**
     * The only role held as a list, so one order can carry several of them.
     */
    private List<CustomerInfoEntity> gbUserInfos;//工长信息

    private CustomerInfoEntity jlUserInfos;//监理信息

    private CustomerInfoEntity yzUserInfos;

    private String workDetailUrl;//施工信息h5 地址

    private String offerDeatilUrl;

    private OrderPlayPayEntity next_plan_pay;//当前订单对象 获取新的对象next_plan_pay
}
