/*
 * Carries the state of one upload: its status, file type, an identifier string and a payload of
 * any type; Lombok supplies getters, equality over all four fields and toString.
 */
package com.landario.laobanmeng.user.event;

import com.landario.laobanmeng.user.enums.UploadFileType;
import com.landario.laobanmeng.user.enums.UploadStatus;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class UploadEvent<T> {

    private UploadStatus uploadStatus = UploadStatus.DEF;
    private UploadFileType uploadFileType;
    private String uuid;
    private T t;

    public void setFileType(UploadFileType fileType){
        this.uploadFileType = fileType;
    }

    public void setStatus(UploadStatus status){
        this.uploadStatus = status;
    }

    public void setPayload(T t){
        this.t = t;
    }

}
