/*
 * Response with the base status and description plus cart item rows.
 */
package com.landario.laobanmeng.user.entity;

import java.util.List;

import lombok.Data;

@Data
public class CartListResEntity extends BaseResEntity {
    private List<CartListEntity> rows;

}
