/* Stand-in for GalleryFinal 1.x (not served on Maven Central): a small working replacement with only the members this app calls. */
package cn.finalteam.galleryfinal;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Opens {@link PhotoSelectActivity} for a result with request code 1002. When the user confirms,
 * the opener's onActivityResult gets result code 1000 and, under "gallery_result_list_data", an
 * ArrayList of {@link cn.finalteam.galleryfinal.model.PhotoInfo}.
 */
public class GalleryFinal {
    static final int GALLERY_REQUEST_CODE = 1002;
    static final int GALLERY_RESULT_SUCCESS = 1000;
    static final String GALLERY_RESULT_LIST_DATA = "gallery_result_list_data";

    private static GalleryTheme theme = new GalleryTheme.Builder().build();
    private static GalleryConfig config;

    public static void init(GalleryTheme galleryTheme) {
        theme = galleryTheme;
    }

    public static void open(GalleryConfig galleryConfig) {
        config = galleryConfig;
        galleryConfig.activity.startActivityForResult(
                new Intent(galleryConfig.activity, PhotoSelectActivity.class), GALLERY_REQUEST_CODE);
    }

    public static void open(Fragment fragment, GalleryConfig galleryConfig) {
        config = galleryConfig;
        fragment.startActivityForResult(
                new Intent(fragment.getActivity(), PhotoSelectActivity.class), GALLERY_REQUEST_CODE);
    }

    static GalleryTheme getTheme() {
        return theme;
    }

    static GalleryConfig getConfig() {
        return config;
    }
}
