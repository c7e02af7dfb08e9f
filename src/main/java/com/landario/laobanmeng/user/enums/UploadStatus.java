/*
 * Upload states with codes 0 to 4, starting from DEF as 0.
 */
package com.landario.laobanmeng.user.enums;

/**
 * Description: 文件上传状态 <br>
 */
public enum UploadStatus {

    DEF(0),
    SENDING(1),
    FAIL(2),
    SUCCESS(3),
    ERROR(4);

    private int status;

    public int getStatus() {
        return status;
    }

    UploadStatus(int status) {
        this.status = status;
    }


}
