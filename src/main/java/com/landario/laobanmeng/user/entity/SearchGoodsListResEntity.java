/*
 * Paged search response that holds one page of products in rows, with its page counters as
 * strings; equality and toString include inherited fields.
 */
package com.landario.laobanmeng.user.entity;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Data
public class SearchGoodsListResEntity extends BaseResEntity {

    private String cur_page;
    private String total_page;
    private String total;
    private String remain_page;
    private List<ProductEntity> rows;

}
