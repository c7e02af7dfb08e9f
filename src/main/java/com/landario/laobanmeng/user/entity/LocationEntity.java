/*
 * Holds one area record as four strings (name, type, id and parent id) with plain getters and
 * setters. It is marked @Deprecated, so the compiler warns wherever it is still used.
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;

import lombok.Data;

@Data
@Deprecated
public class LocationEntity implements Serializable {
    private String area_name;
    private String area_type;
    private String id;
    /**
     * Stored as given; nothing here checks it against any id.
     */
    private String parent_id;

    public String getArea_name() {
        return area_name;
    }

    public String getArea_type() {
        return area_type;
    }

    public String getId() {
        return id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public void setArea_type(String area_type) {
        this.area_type = area_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }
}
