/*
 * Response type that, like the order one, holds a PayEntity in payInfos.
 */
package com.landario.laobanmeng.user.entity;

import lombok.Data;

@Data
public class PayRepairResEntity extends BaseResEntity {

    private PayEntity payInfos;
}
