/*
 * Gives each push message category a numeric type code from 1 to 4.
 */
package com.landario.laobanmeng.user.enums;

public enum PushMsgType {
    TYPE_SYS(1),
    TYPE_ORDER(2),
    TYPE_SHOP(3)
    , TYPE_REPAIR_ORDER(4);

    private int type;

    public int getType() {
        return type;
    }

    PushMsgType(int type) {
        this.type = type;
    }
}
