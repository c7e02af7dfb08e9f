/*
 * Response wrapper that carries one service-outlet record in infos.
 */
package com.landario.laobanmeng.user.entity;

import lombok.Data;

/**
 *
 * @Description:    服务网点
 */
@Data
public class ShopServerInfoResEntity extends BaseResEntity {

    private ShopServerInfoEntity infos;

}
