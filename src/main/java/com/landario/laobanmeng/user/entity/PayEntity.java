/*
 * Carries a trade number, a type and raw Gson payment details, with Lombok-generated accessors.
 */
package com.landario.laobanmeng.user.entity;

import com.google.gson.JsonElement;

import java.io.Serializable;

import lombok.Data;

@Data
public class PayEntity implements Serializable {

    private String out_trade_no;
    private JsonElement payInfos;
    private String type;

}
