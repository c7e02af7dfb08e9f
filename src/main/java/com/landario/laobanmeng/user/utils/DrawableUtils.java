package com.landario.laobanmeng.user.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.landario.laobanmeng.user.MainApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Drawable and picture helpers.
 */
public class DrawableUtils {
    private static final int MAX_SIDE = 1280;

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * Puts the drawable at the right of the text.
     */
    public static void setTextDrawable(int resId, Context context, TextView textView) {
        Drawable drawable = getDrawable(context, resId);
        // setCompoundDrawables draws only within the drawable's bounds, so they must be set first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Writes a JPEG copy of the picture, at most 1280 pixels on its longer side, into the cache
     * and returns its path; a camera shot is kept at a higher quality. A file that can't be read
     * as a picture is returned as it is.
     */
    public static String compressImage(String path, boolean fromCamera) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the picture's size and decodes no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // The sample size doubles until the longer side fits. For example, 4000x3000 tries 1 and
        // 2, stops at 4, and decodes at about 1000x750. For an unreadable file the sizes are -1,
        // so the loop never runs.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        // Each call writes a new file named by the current time. This method never deletes it.
        File out = new File(MainApp.getInstance().getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, fromCamera ? 90 : 80, stream);
        } catch (IOException e) {
            // If the write fails, the caller gets the original path back.
            return path;
        } finally {
            // The bitmap is recycled whether or not the write succeeded.
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }

    /**
     * Tells the media scanner about a new picture so that it shows in the gallery.
     */
    public static void addToGallery(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
