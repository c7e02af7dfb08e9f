/*
 * Response that carries a single evaluation in infos, on top of the fields of BaseResEntity.
 */
package com.landario.laobanmeng.user.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 工单评价
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class RemarkResEntity extends BaseResEntity {

    private RemarkEntity infos;
}
