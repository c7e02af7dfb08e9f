/*
 * Wraps an AreaEntity result in a BaseResEntity reply; toString also prints the superclass fields
 * through callSuper.
 */
package com.landario.laobanmeng.user.entity;

import lombok.Data;
import lombok.ToString;

@Data
@ToString(callSuper = true)
public class LocationResEntity extends BaseResEntity {
    private AreaEntity result;

    public void setResult(AreaEntity result) {
        this.result = result;
    }

    public AreaEntity getResult() {
        return result;
    }
}
