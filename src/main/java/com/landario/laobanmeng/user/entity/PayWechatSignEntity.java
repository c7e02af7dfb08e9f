/*
 * Holds the app id, partner id, prepay id, nonce, timestamp, package and signature of a signed
 * payment payload, with Lombok accessors.
 */
package com.landario.laobanmeng.user.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class PayWechatSignEntity implements Serializable {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * Java forbids package as a field name, so Gson maps the JSON key package onto this field.
     */
    @SerializedName("package")
    private String packagx;
    private String paySign;
}
