/*
 * Response carrying one bank record in infos; Lombok equality and toString skip inherited fields.
 */
package com.landario.laobanmeng.user.entity;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 描述：银行响应
 */
@Setter
@Getter
@EqualsAndHashCode
@ToString
public class BankInfoResEntity extends BaseResEntity{
    private BankInfoEntity infos;
}
