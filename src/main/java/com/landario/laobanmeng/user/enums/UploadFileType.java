/*
 * Numeric type codes for uploaded files, where only images, code 1, are defined.
 */
package com.landario.laobanmeng.user.enums;

public enum UploadFileType {
    IMAGE(1);
    private int type;

    public int getType() {
        return type;
    }

    UploadFileType(int type) {
        this.type = type;
    }
}
