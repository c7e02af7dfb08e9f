/*
 * Serializable banner item, one element of the rows in the banner list response, with Lombok
 * accessors, equality and toString over six string fields.
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 描述: 轮转项Item的响应参数
 */
@Setter
@Getter
@EqualsAndHashCode
@ToString
public class BannerItemResponseEntity implements Serializable {

    private String conver;
    private String id;
    private String item_action;
    private String item_detail;
    private String key_id;
    private String url_linlk;
}
