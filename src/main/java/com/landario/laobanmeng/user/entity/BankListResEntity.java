/*
 * Response holding a list of bank card rows; Lombok equality ignores inherited fields.
 */
package com.landario.laobanmeng.user.entity;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 描述：银行列表响应
 */
@Setter
@Getter
@EqualsAndHashCode
@ToString
public class BankListResEntity extends BaseResEntity{
    /**
     * Stays null until set.
     */
    private List<BankListEntity> rows;
}
