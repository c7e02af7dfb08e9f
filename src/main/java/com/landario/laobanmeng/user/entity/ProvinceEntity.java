/*
 * Province area that extends AreaEntity with its nested cities, where Lombok equality and toString
 * include the inherited AreaEntity fields.
 */
package com.landario.laobanmeng.user.entity;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Data
public class ProvinceEntity extends AreaEntity{
    private List<CityEntity> cityList;
}
