package com.landario.laobanmeng.user.entity;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 描述：支持银行
 */
@Setter
@Getter
@EqualsAndHashCode
@ToString
public class BankInfoEntity extends BaseEntity{
    private String accountno;//银行卡号
    private String bank_name;//银行名称
    private String bank_tel;//银行电话
    private String bank_url;//银行首页
    /**
     * Lombok builds accessors from the field names as written, so getBank_name and setBank_name
     * keep the underscore; renaming a field renames its accessors.
     */
    private String bankpremobile;//验证码手机号
    private String card_brand;//卡品牌
    private String card_type;//卡类型
    private String id;//主键
    private String idcardcode;//身份证
    private String status;//状态
}
