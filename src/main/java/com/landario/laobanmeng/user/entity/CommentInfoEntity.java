/*
 * Holds one comment's text, time, id and score as strings, with Lombok-generated accessors.
 */
package com.landario.laobanmeng.user.entity;

import lombok.Data;

/**
 * 评论信息
 */
@Data
public class CommentInfoEntity extends BaseEntity {
    private String context;// 评论内容
    private String create_date;// 评论时间
    private String id;// 评论id
    private String score;// 评论分数
}
