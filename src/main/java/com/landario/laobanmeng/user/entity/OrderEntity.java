package com.landario.laobanmeng.user.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

// equality is based on the order number only
@EqualsAndHashCode(callSuper = false, of = "order_no")
@Data
/**
 * 订单列表数据，只在订单列表页面使用
 */
public class OrderEntity extends MultiItemEntity implements Serializable {

    /**
     * The review codes share a stage prefix and end in 0 for uploaded, 1 for passed and 2 for
     * failed, e.g. 130/131/132 for measurement drawings. Keep that pattern when adding stages.
     */
    public static final int DESIGNER_STATUS_ORIGINAL = 10;//原始状态 普通设计师没有进入 设计公司 之前

    public static final int DESIGNER_STATUS_COOP = 11;//合作阶段 由设计公司发起

    public static final int DESIGNER_STATUS_BOOK_MEASURE = 12;//预约量房阶段/上传量房数据阶段  在设计阶段由设计公司发起

    public static final int DESIGNER_STATUS_MEASURED_UPLOAD = 130;//量房图纸审核中 设计上传量房图纸阶段  设计公司发起

    public static final int DESIGNER_STATUS_MEASURED_PASSED = 131;//量房图纸审核通过 设计公司审核图纸阶段  设计公司发起

    public static final int DESIGNER_STATUS_MEASURED_FAILED = 132;//量房图纸审核拒绝 设计公司审核图纸阶段  设计公司发起

    public static final int DESIGNER_STATUS_DRAFT_UPLOAD = 140;//初稿文件审核中 设计上传初稿阶段  设计公司发起

    public static final int DESIGNER_STATUS_DRAFT_PASSED = 141;//初稿文件审核通过 设计公司审核初稿阶段  设计公司发起

    public static final int DESIGNER_STATUS_DRAFT_FAILED = 142;//初稿文件被拒绝 设计公司审核初稿阶段  设计公司发起

    public static final int DESIGNER_STATUS_PROJECT_UPLOAD = 150;//设计方案审批中 上传设计方案阶段  设计公司发起

    public static final int DESIGNER_STATUS_PROJECT_PASSED = 151;//设计方案审批通过 设计方案业主看阶段  设计公司发起

    public static final int DESIGNER_STATUS_PROJECT_FAILED = 152;//设计方案被拒绝 设计方案业主看阶段  设计公司发起

    public static final int DESIGNER_STATUS_PROJECT_CIRCLE = 170;//业主多次提要求   第三级以及以上的  要求

    /**
     * 1511 and 1512 extend 151 with one more digit: the owner's decision after the plan was
     * approved.
     */
    public static final int DESIGNER_STATUS_PROJECT_ACCEPTED = 1511;//接受 施工

    public static final int DESIGNER_STATUS_PROJECT_REJECTED = 1512;//拒绝  流失


    private String address_detail;

    private String area_size;

    private String budget_max_fee;

    private String budget_min_fee;

    private long cate_id;

    private String cate_name;

    private String city;

    private String create_date;

    private String district;

    private int district_id;

    private long id;

    /**
     * Only this field decides equals and hashCode, so two list rows with the same order_no count
     * as the same order even if other fields differ.
     */
    private String order_no;

    private String province;

    private int style_id;

    private String style_name;

    private String user_avatar;

    private String user_code;

    private long user_id;

    private String user_name;

    private String user_nick;

    private String deposit;//定金

    private String startWorkCost;//开工款

    /**
     * This owner status and sjs_status are separate codes; the DESIGNER_STATUS values above belong
     * to sjs_status.
     */
    private int status;//业主状态 状态

    private int sjs_status;//设计师状态 状态
}
