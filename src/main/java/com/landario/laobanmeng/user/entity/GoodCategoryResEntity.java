/*
 * A response holding a category tree: rows lists the top-level GoodCategory nodes, and each node
 * nests its own children list, so the depth has no fixed limit.
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class GoodCategoryResEntity extends BaseResEntity {


    private List<GoodCategory> rows;

    @Data
    public static class GoodCategory implements Serializable {
        private String cate_icon;
        private String cate_name;
        /**
         * This has the same type as its parent, so the generated equals, hashCode and toString
         * recurse through it, and a cycle would overflow the stack.
         */
        private List<GoodCategory> children;
        private int id;
    }

}
