/*
 * Response wrapping a list of design categories; callSuper makes equals, hashCode and toString
 * include BaseResEntity's fields.
 */
package com.landario.laobanmeng.user.entity;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 所有设计类型 ListRes
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class DesignCategoryListResEntity extends BaseResEntity {
    private List<DesignCategoryEntity> rows;
}
