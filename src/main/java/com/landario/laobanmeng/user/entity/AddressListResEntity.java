/*
 * Adds paging counters and a list of address rows to the BaseResEntity fields; callSuper makes
 * equals, hashCode and toString include the inherited fields.
 */
package com.landario.laobanmeng.user.entity;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class AddressListResEntity extends BaseResEntity {
    /**
     * The paging values are strings, so callers must parse them before doing arithmetic.
     */
    private String cur_page;
    private String total_page;
    private String total;
    private String remain_page;
    private List<AddressEntity> rows;
}
