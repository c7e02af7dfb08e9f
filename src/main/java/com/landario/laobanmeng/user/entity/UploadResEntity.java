/*
 * Wraps an upload result, with a message and relative path in resultMap.
 */
package com.landario.laobanmeng.user.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class UploadResEntity extends BaseResEntity{
    private FileInfo resultMap;

    /**
     * Being static, a FileInfo needs no enclosing UploadResEntity instance.
     */
    @Data
    public static class FileInfo implements Serializable{
       private String message;
       private String relative_path;
    }
}
