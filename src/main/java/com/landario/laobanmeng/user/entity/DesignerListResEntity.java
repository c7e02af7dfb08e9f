/*
 * Wraps a page of DesignerListEntity rows with paging counts held as Strings, alongside inherited
 * BaseResEntity fields that equals and toString also use.
 */
package com.landario.laobanmeng.user.entity;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class DesignerListResEntity extends BaseResEntity {


    private String cur_page;
    private String total_page;
    private String total;
    private String remain_page;
    private List<DesignerListEntity> rows;

}
