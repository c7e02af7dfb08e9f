package com.landario.laobanmeng.user.entity;

import java.io.Serializable;

/**
 * 描述：基础数据
 */
public class BaseEntity implements Serializable{
}
