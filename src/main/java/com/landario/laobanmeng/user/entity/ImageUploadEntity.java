/*
 * Carries one image's upload state: paths, a message, a progress number and a status code taken
 * from the constants below. Setting the local path also fills fileMd5 from that file.
 */
package com.landario.laobanmeng.user.entity;

import com.landario.laobanmeng.user.utils.FileUtil;

import java.io.Serializable;

import lombok.Data;

@Data
public class ImageUploadEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    //上传状态
    public static final int  DEF = 0;//默认
    public static final int SENDING = 1;//开始上传
    public static final int FAIL = 2;//上传失败
    public static final int SUCCESS=3;//上传成功
    public  static  final  int ERROR=4;//文件处理失败不进行上传

    /**
     * Starts at 0, which equals DEF, so a new entity reads as default until a setter changes it.
     */
    private int uploadStatus;
    private String localPath,relative_path,message,fileMd5,originPath;

    private int progress;

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    public void setOriginPath(String originPath) {
        this.originPath = originPath;
    }
    public void setProgress(int progress) {
        this.progress = progress;
    }
    public void setRelative_path(String relative_path) {
        this.relative_path = relative_path;
    }
    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String getFileMd5() {
        return fileMd5;
    }
    public String getLocalPath() {
        return localPath;
    }
    public String getMessage() {
        return message;
    }
    public String getOriginPath() {
        return originPath;
    }
    public int getProgress() {
        return progress;
    }
    public String getRelative_path() {
        return relative_path;
    }
    public int getUploadStatus() {
        return uploadStatus;
    }


    public void setLocalPath(String localPath) {
        this.localPath = localPath;

        // If FileUtil.getFileMd5 throws, the trace is printed and fileMd5 keeps its earlier value,
        // while localPath already holds the new path.
        try {
            fileMd5= FileUtil.getFileMd5(localPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
