/*
 * Holds one designer's detail as a response object: the fields inherited from BaseResEntity plus
 * one Infos value, which nests lists of HistoryCate and CategoryInfo. Lombok generates the
 * accessors, and equals, hashCode and toString include the inherited fields.
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class DesignerInfoEntity extends BaseResEntity {

    @Data
    public static class Infos implements Serializable {

        /**
         * Field names keep their underscores, so the generated accessors read getMulti_score and
         * so on, and renaming a field changes them.
         */
        private int multi_score;
        private String styles;
        private String user_avatar;
        private String user_code;
        private String user_level;
        private long user_id;
        private String user_name;
        /**
         * Lombok sets no defaults, so both lists stay null until assigned.
         */
        private List<HistoryCate> historyCateNames;
        private List<CategoryInfo> caseList;

    }

    @Data
    public static class HistoryCate implements Serializable {
        private String cate_name;
    }

    @Data
    public static class CategoryInfo implements Serializable {
        private String address_detail;
        private String cover;
        private long id;
        private String item_detail;
        private String title;
    }

    private Infos infos;

}
