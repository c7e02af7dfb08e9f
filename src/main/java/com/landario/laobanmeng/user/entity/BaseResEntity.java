/*
 * Common response base holding a status code and description text.
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 公共响应实体
 */
@Data
public class BaseResEntity implements Serializable{
    protected int status;
    protected String desc;
}
