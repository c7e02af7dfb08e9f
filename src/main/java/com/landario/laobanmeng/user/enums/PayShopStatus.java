/*
 * Pairs shop payment states with codes 1 to 3 and display text; getValue searches them in order
 * and returns null for any other code, such as 0.
 */
package com.landario.laobanmeng.user.enums;

public enum PayShopStatus {

    UNPAY(1, "未支付"),
    PAYED(2, "已支付"),
    OUTTIME(3, "超时");


    private int status;
    private String value;

    PayShopStatus(int status, String value) {
        this.status = status;
        this.value = value;
    }

    public static String getValue(int status) {

        String value = null;


        for (PayShopStatus temp : values()) {
            if (temp.status == status) {
                value = temp.value;
                break;
            }
        }

        return value;
    }
}
