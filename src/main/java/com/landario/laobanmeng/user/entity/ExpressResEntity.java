/*
 * Wraps one ExpressEntity as the info payload of a BaseResEntity response.
 */
package com.landario.laobanmeng.user.entity;

import lombok.Data;

@Data
public class ExpressResEntity extends BaseResEntity {

    private ExpressEntity info;

}
