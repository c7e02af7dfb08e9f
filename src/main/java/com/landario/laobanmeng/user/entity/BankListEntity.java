/*
 * Saved bank card row shown in a user's card list; Lombok equality and toString cover only these
 * fields.
 */
package com.landario.laobanmeng.user.entity;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 描述：银行列表
 */
@Setter
@Getter
@EqualsAndHashCode
@ToString
public class BankListEntity extends BaseEntity {
    private String bank_logo;
    private String bank_name;
    private String card_man;
    private String card_no;
    private String card_type;
    private String create_date;
    private String id;
    private String mobile;
    private String remark;
    private String user_id;
    /**
     * For a primitive boolean, Lombok drops the is prefix, so the accessors are isSelceted() and
     * setSelceted().
     */
    private boolean isSelceted;
}
