/*
 * Bean holding a location lookup result: a message, the current address, a tag, a status and the
 * resolved area.
 */
package com.landario.laobanmeng.user.event;

import com.landario.laobanmeng.user.entity.AreaEntity;
import com.landario.laobanmeng.user.enums.Status;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Lombok's all-args constructor takes its parameters in field declaration order, so reordering the
 * fields changes its signature.
 */
@Data
@AllArgsConstructor
public class LocationEvent implements Serializable {
    /**
     * 消息
     */
    private String message;
    /**
     * 当前地址
     */
    private String address;
    /**
     * 消息标识
     */
    private String tag;
    /**
     * 消息状态
     */
    private Status status;
    /**
     * 结果地址
     */
    private AreaEntity resultLocation;
}
