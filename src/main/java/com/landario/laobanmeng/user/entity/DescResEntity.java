/*
 * Response carrying one text field on top of BaseResEntity's fields.
 */
package com.landario.laobanmeng.user.entity;

import lombok.Data;

/**
 * 描述内容响应
 */
@Data
public class DescResEntity extends BaseResEntity {
    private String context;
}
