/*
 * Response wrapper that nests a ShopOrderInfoEntity under info, so order totals sit one level
 * down.
 */
package com.landario.laobanmeng.user.entity;

import lombok.Data;

@Data
public class ShopOrderInfoResEntity extends BaseResEntity {

    private ShopOrderInfoEntity info;

}
