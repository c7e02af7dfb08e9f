/*
 * Maps payment methods to numeric codes 1 to 5 with Chinese display names, and getPayName turns a
 * code back into its name.
 */
package com.landario.laobanmeng.user.enums;

/**
 * Description: 支付方式 <br>
 */
public enum PayMethod {

    ALIPAY(1, "支付宝"),
    WECHAT(2, "微信"),
    UNION(3, "银联"),
    ACCOUNT(4, "余额"),
    UNKNOW(5, "未知");

    private int method;  //支付方式
    private String name; //名称

    public int getMethod() {
        return method;
    }

    public String getName() {
        return name;
    }

    PayMethod(int method, String name) {
        this.method = method;
        this.name = name;
    }

    /**
     * Searches values() in order and returns null for a code with no constant, such as 0 or 6.
     */
    public static String getPayName(int method) {

        String payName = null;


        for (PayMethod temp : values()) {
            if (temp.method == method) {
                payName = temp.name;
                break;
            }
        }

        return payName;
    }
}
