/*
 * Pairs a payload of any type T with a tab label and selection flag.
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class TabItemEntity<T> implements Serializable{

    private T t;
    private String tabName;
    private boolean isSelected;

}
