/* Stand-in for GalleryFinal 1.x (not served on Maven Central): a small working replacement with only the members this app calls. */
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.widget.ImageView;

/** Loads a local image file into a gallery cell; supplied by the app. */
public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
