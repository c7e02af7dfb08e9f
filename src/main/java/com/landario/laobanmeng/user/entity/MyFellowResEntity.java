/*
 * Carries fellow user rows; equals and hashCode skip inherited base fields.
 */
package com.landario.laobanmeng.user.entity;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class MyFellowResEntity extends BaseResEntity{
   private List<MyFellowEntity> rows;
}
