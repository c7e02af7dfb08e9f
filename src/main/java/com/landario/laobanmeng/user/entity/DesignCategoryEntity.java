/*
 * One design category item: id, code and display name, all kept as strings.
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 设计 工装类型对象
 */
@Data
public class DesignCategoryEntity implements Serializable {
    private String id;//ID
    private String item_code;// code
    private String item_name;//名字
}
