/*
 * Holds one evaluation as the server sends it: the text, the star count, the reviewer's name and
 * avatar, and the time.
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 评价信息
 */
@Data
public class RemarkEntity implements Serializable {

    private String id;
    private String msg;//评价内容
    private int star_nums;//评分(星数)
    private String user_name;//评价人
    private String user_avatar;//评价人头像
    private String create_date;//评价时间
}
