/*
 * Adds a list of area rows to the BaseResEntity fields, with inherited fields included in equals,
 * hashCode and toString.
 */
package com.landario.laobanmeng.user.entity;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class AreaListResEntity extends BaseResEntity {
   private List<AreaEntity> rows;
}
