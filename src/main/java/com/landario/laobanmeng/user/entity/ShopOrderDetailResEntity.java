/*
 * Response wrapper that returns a single shop order's details in its info field.
 */
package com.landario.laobanmeng.user.entity;

import lombok.Data;

@Data
public class ShopOrderDetailResEntity extends BaseResEntity {

    private ShopOrderListInfoEntity info;

}
