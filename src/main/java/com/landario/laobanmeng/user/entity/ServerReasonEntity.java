/*
 * Lombok @Data holder pairing a reason's text content with an id and remark.
 */
package com.landario.laobanmeng.user.entity;

import lombok.Data;

@Data
public class ServerReasonEntity extends BaseEntity {
    private String content;
    private String id;
    private String remark;
}
