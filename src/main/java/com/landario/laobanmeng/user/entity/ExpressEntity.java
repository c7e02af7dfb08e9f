/*
 * Holds an express lookup result: header fields plus a list of ExpressFlow steps, each holding a
 * context text and a time string. Both classes are Serializable.
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ExpressEntity implements Serializable {

    private String express_code;
    private String express_name;
    private String is_check;
    private String product_cover;
    private String state;
    private List<ExpressFlow> data;

    @Data
    public static class ExpressFlow implements Serializable {
        private String context;
        private String time;


    }

}
