/*
 * Pairs the two payment states with codes 0 and 1 and their display text.
 */
package com.landario.laobanmeng.user.enums;

public enum PayStatus {
    UNPAY(0, "未支付"),
    PAYED(1, "已支付");

    private int status;
    private String value;


    public int getStatus() {
        return status;
    }

    public String getValue() {
        return value;
    }

    PayStatus(int status, String value) {
        this.status = status;
        this.value = value;
    }

    /**
     * This static lookup shares its name with the instance getter but takes a code; any code other
     * than 0 or 1 yields null.
     */
    public static String getValue(int status) {

        String value = null;


        for (PayStatus temp : values()) {
            if (temp.status == status) {
                value = temp.value;
                break;
            }
        }

        return value;
    }
}
