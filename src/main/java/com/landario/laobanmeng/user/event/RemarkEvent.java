/*
 * Comment event bean carrying the comment id, the commenting user's id, a message, and a type code
 * of TYPE_REPAIR (1) or TYPE_DECORATE (2).
 */
package com.landario.laobanmeng.user.event;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class RemarkEvent implements Serializable {
    /**
     * 评论Id
     */
    private String id;
    /**
     * 评论用户Id
     */
    private String remarkUserId;
    /**
     * 消息
     */
    private String message;
    /**
     * 事件类型
     * 1：维修，2：装修
     */
    private int type;

    /**
     * 维修
     */
    public static final int TYPE_REPAIR = 1;
    /**
     * 装修
     */
    public static final int TYPE_DECORATE = 2;
}
