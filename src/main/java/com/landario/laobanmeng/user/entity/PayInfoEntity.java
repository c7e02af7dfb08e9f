/*
 * Describes a pay order by its order ids, string amounts and type, and nests a Payment holding the
 * trade number, subject, fee, body and raw payment details.
 */
package com.landario.laobanmeng.user.entity;

import com.google.gson.JsonElement;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
public class PayInfoEntity extends BaseEntity {

    private String pay_order_id;
    private String order_ids;
    private String total_pay_amount;
    private String total_amount;
    private Payment payment;
    private String type;

    @Data
    @EqualsAndHashCode
    @ToString
    public static class Payment implements Serializable{

        private String out_trade_no;
        private String subject;
        private String total_fee;
        private String body;
        /**
         * An untyped JsonElement, so payment details of any JSON shape pass through unparsed.
         */
        private JsonElement payInfos;
    }
}
