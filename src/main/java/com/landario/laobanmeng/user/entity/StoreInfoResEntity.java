/*
 * A response entity holding one store record in infos, with Lombok-generated accessors.
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper = true makes equals and hashCode compare the BaseResEntity fields as well as infos.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class StoreInfoResEntity extends BaseResEntity {

    private StoreInfo infos;

    /**
     * This nested store record is Serializable on its own.
     */
    @Data
    public static class StoreInfo implements Serializable {
        private String address_detail;
        private String id;
        private String logo;
        private String name;
        private String shop_phone;
        private String shop_user_id;
    }
}
