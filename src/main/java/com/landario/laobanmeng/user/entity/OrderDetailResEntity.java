/*
 * Response wrapper that carries one order's full details. Its generated equals and hashCode ignore
 * the fields inherited from BaseResEntity.
 */
package com.landario.laobanmeng.user.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class OrderDetailResEntity extends BaseResEntity {
    private OrderDetailEntity orderFullInfos;//订单详细信息
}
