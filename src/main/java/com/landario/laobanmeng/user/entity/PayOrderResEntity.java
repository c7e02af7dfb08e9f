/*
 * Response type whose payInfos field holds a PayEntity.
 */
package com.landario.laobanmeng.user.entity;

import lombok.Data;

@Data
public class PayOrderResEntity extends BaseResEntity {

    private PayEntity payInfos;
}
