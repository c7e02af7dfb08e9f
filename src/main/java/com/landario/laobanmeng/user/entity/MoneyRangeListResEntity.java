/*
 * Carries money range rows; generated equals, hashCode and toString also cover inherited fields.
 */
package com.landario.laobanmeng.user.entity;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class MoneyRangeListResEntity extends BaseResEntity {

    private List<MoneyRangeItemResEntity> rows;
}
