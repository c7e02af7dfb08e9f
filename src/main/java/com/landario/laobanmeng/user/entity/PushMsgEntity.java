/*
 * Data holder for a push message, with title, message text, integer type, key_id and creation
 * date, extending BaseEntity.
 */
package com.landario.laobanmeng.user.entity;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class PushMsgEntity extends BaseEntity{


    /**
     * 推送消息
     */
    private String create_date;
    private int key_id;
    private String message;
    private String title;
    private int type;

}
