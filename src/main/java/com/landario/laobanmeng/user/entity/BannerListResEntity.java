/*
 * Banner list response; unlike the other responses here, its equality and toString also include
 * inherited BaseResEntity state.
 */
package com.landario.laobanmeng.user.entity;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 描述: 轮播图形实体
 */
@EqualsAndHashCode(callSuper = true)
@Data
@ToString(callSuper = true)
public class BannerListResEntity extends BaseResEntity {

    private List<BannerItemResponseEntity> rows;
}
