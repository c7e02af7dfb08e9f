/*
 * Holds only an action code constant and declares no fields.
 */
package com.landario.laobanmeng.user.event;

import java.io.Serializable;

/**
 * 公共信息事件Bean
 */
public class CommonInfoEvent implements Serializable {
    public static final int ACTION_APPLY_SERVER_INFO = 1; // 申请售后服务信息
}
