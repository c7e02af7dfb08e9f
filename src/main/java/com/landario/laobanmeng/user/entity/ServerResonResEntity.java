/*
 * Response wrapper whose rows field carries the returned list of reason entries.
 */
package com.landario.laobanmeng.user.entity;

import java.util.List;

import lombok.Data;

@Data
public class ServerResonResEntity extends BaseResEntity {
    private List<ServerReasonEntity> rows;
}
