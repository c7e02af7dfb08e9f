/* Stand-in for GalleryFinal 1.x (not served on Maven Central): a small working replacement with only the members this app calls. */
package cn.finalteam.galleryfinal.model;

import java.io.Serializable;

/** One picked image, by its file path. */
public class PhotoInfo implements Serializable {
    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    @Override
    public String toString() {
        return "PhotoInfo{photoPath='" + photoPath + "'}";
    }
}
