/*
 * Lists shop order states with codes 0 to 5 and display text, with ALL as code 0.
 */
package com.landario.laobanmeng.user.enums;

/**
 * Description: 商品订单状态 <br>
 */
public enum ShopOrderStatus {
    ALL(0, "全部"),
    NOT_PAY(1, "待付款"),
    PAYED(2, "待发货"),
    SEND(3, "待收货"),
    FINISH(4, "已完成"),
    SERVER(5, "售后");

    private int status;
    private String statusDesc;

    ShopOrderStatus(int status, String statusDesc) {
        this.status = status;
        this.statusDesc = statusDesc;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    /**
     * 查找状态描叙
     */
    public static String findDescByStatus(String status) {
        // Compares the code's decimal text with the argument, so "2" finds PAYED but " 2" or "02"
        // finds nothing; no match or a null argument returns null.
        String statusDesc = null;
        for (ShopOrderStatus temp : values()) {
            if (String.valueOf(temp.getStatus()).equals(status)) {
                statusDesc = temp.getStatusDesc();
                break;
            }
        }
        return statusDesc;
    }
}
