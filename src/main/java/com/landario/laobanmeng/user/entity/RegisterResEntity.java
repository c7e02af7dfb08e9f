package com.landario.laobanmeng.user.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 注册结果: only the status and desc of every answer (nothing in the app reads more).
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class RegisterResEntity extends BaseResEntity {
}
