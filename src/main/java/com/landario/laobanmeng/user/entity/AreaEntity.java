/*
 * Holds one area record as plain strings.
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class AreaEntity implements Serializable {
    private String area_name;
    private String isleaf;
    private String area_type;
    private String parent_id;
    private String levels;
    private String id;
    /**
     * transient keeps index out of Java serialization and, by Lombok's default, out of equals and
     * hashCode.
     */
    private transient String index;
}
