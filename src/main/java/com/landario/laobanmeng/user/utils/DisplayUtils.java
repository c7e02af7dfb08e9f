package com.landario.laobanmeng.user.utils;

import android.content.Context;

/**
 * Converts between dp, px and sp with the screen's density, rounding to the nearest pixel.
 */
public class DisplayUtils {

    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 3 dp at density
        // 1.5 is 4.5, and 4.5 + 0.5 truncates to 5.
        return (int) (dpValue * scale + 0.5F);
    }

    public static int pxToSp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5F);
    }
}
