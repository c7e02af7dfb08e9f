/* Stand-in for GalleryFinal 1.x (not served on Maven Central): a small working replacement with only the members this app calls. */
package cn.finalteam.galleryfinal;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** What one opening of the gallery offers: single or multiple choice, the limit, the preselection. */
public class GalleryConfig {
    final Activity activity;
    final boolean mutiSelect;
    final int maxSize;
    final List<String> selected;
    final ImageLoader imageLoader;

    private GalleryConfig(Builder builder) {
        activity = builder.activity;
        mutiSelect = builder.mutiSelect;
        maxSize = builder.maxSize;
        selected = builder.selected;
        imageLoader = builder.imageLoader;
    }

    public static class Builder {
        private final Activity activity;
        private boolean mutiSelect;
        private int maxSize = 9;
        private final List<String> selected = new ArrayList<>();
        private ImageLoader imageLoader;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder mutiSelect() {
            mutiSelect = true;
            return this;
        }

        public Builder mutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /** Paths shown as already chosen. */
        public Builder selected(List<String> paths) {
            selected.clear();
            if (paths != null) {
                selected.addAll(paths);
            }
            return this;
        }

        public Builder imageloader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public GalleryConfig build() {
            return new GalleryConfig(this);
        }
    }
}
