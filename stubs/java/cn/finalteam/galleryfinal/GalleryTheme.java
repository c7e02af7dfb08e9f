/* Stand-in for GalleryFinal 1.x (not served on Maven Central): a small working replacement with only the members this app calls. */
package cn.finalteam.galleryfinal;

/** Colours and back icon of the gallery's title bar. */
public class GalleryTheme {
    final int titleBarBgColor;
    final int titleBarTextColor;
    final int iconBack;

    private GalleryTheme(Builder builder) {
        titleBarBgColor = builder.titleBarBgColor;
        titleBarTextColor = builder.titleBarTextColor;
        iconBack = builder.iconBack;
    }

    public static class Builder {
        private int titleBarBgColor = 0xFF3F51B5;
        private int titleBarTextColor = 0xFFFFFFFF;
        private int iconBack;

        public Builder setTitleBarBgColor(int color) {
            titleBarBgColor = color;
            return this;
        }

        public Builder setTitleBarTextColor(int color) {
            titleBarTextColor = color;
            return this;
        }

        public Builder setIconBack(int drawableRes) {
            iconBack = drawableRes;
            return this;
        }

        public GalleryTheme build() {
            return new GalleryTheme(this);
        }
    }
}
