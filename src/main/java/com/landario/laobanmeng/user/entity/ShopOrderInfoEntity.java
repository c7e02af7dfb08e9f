/*
 * Lombok @Data order summary with total amount, express fee and boss_coin figures as strings, an
 * address, and cart entries grouped per CartShopEntity.
 */
package com.landario.laobanmeng.user.entity;

import java.util.List;

import lombok.Data;

@Data
public class ShopOrderInfoEntity extends BaseResEntity {

    private String totalAmount;
    private String boss_coin_rate;
    private AddressEntity address;
    private String boss_coin_valid;
    private String totalExpressFee;
    private String boss_coin;
    private List<CartShopEntity> groupedList;


}
