/*
 * City that extends AreaEntity with a district list; Lombok equality, hashing and toString include
 * superclass fields.
 */
package com.landario.laobanmeng.user.entity;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class CityEntity extends AreaEntity {
    private List<AreaEntity> distinctList;
}
