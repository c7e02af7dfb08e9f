/*
 * Names four processing states with integer codes from -1 to 2.
 */
package com.landario.laobanmeng.user.enums;

public enum Status {
    UPDATE(2),
    SUCCESS(1),
    FAIL(-1),
    INIT(0);
    private int status;

    Status(int status) {
        this.status = status;
    }
}
