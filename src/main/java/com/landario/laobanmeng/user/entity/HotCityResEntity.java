/*
 * A response whose rows list HotCityEntity items; its equality check ignores inherited fields.
 */
package com.landario.laobanmeng.user.entity;

import java.util.List;

import lombok.Data;

@Data
public class HotCityResEntity extends BaseResEntity {

    private List<HotCityEntity> rows;

}
