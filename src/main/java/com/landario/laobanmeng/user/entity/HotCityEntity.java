/*
 * One city entry, holding an area id and a name, both as strings.
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class HotCityEntity implements Serializable {

    private String area_id;
    private String area_name;
}
