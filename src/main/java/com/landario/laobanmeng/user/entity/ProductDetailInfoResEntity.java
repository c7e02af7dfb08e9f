/*
 * Response type pairing a shop's info with a product's info.
 */
package com.landario.laobanmeng.user.entity;

import lombok.Data;

@Data
public class ProductDetailInfoResEntity extends BaseResEntity {

    private ShopInfoEntity shopInfos;
    private ProductInfoEntity infos;
}
