/*
 * Response type that adds a single PayInfoEntity under the info field.
 */
package com.landario.laobanmeng.user.entity;

import lombok.Data;

@Data
public class PayInfoResEntity extends BaseResEntity {

    private PayInfoEntity info;
}
