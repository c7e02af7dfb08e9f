/*
 * Carries the outcome of a request to change a user's base info: a request id plus its status, tag
 * and message. Lombok generates the accessors, equals, hashCode and toString.
 */
package com.landario.laobanmeng.user.event;

import com.landario.laobanmeng.user.enums.Status;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 用户基本信息更改事件Bean
 */
@Data
@NoArgsConstructor
public class BaseInfoEvent implements Serializable {
    /**
     * 请求Id
     */
    private String id;
    /**
     * 处理状态
     */
    private Status status;
    /**
     * 标识
     */
    private String tag;
    /**
     * 消息
     */
    private String message;

    /**
     * Leaves status, tag and message null.
     */
    public BaseInfoEvent(String id) {
        this.id = id;
    }

    public BaseInfoEvent(String id, Status status, String tag) {
        this.id = id;
        this.status = status;
        this.tag = tag;
    }
}
