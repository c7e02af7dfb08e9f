package com.landario.laobanmeng.user.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 设计 风格 对象 item
 */
@Data
public class DesignStyleEntity implements Serializable {
    /**
     * Fields are kept in snake_case to match the names of the data keys.
     */
    private String id;//ID
    private String item_name;//风格 名称
    private String item_value;//风格 Value
    private String remark;//备注
}
