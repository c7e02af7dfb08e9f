/*
 * A round image view from the CircleImageView library that can draw a flag bitmap over its bottom
 * right corner. The flag appears only once setShowVFlag(true) has been called and a bitmap has
 * been set with setFlagBitmapRes. Each setter calls invalidate, so the change shows on the next
 * draw.
 */
package com.landario.laobanmeng.user.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

/**
 * Round picture (avatars, shop logos), drawn by the served CircleImageView library, with an
 * optional level flag at its bottom right corner.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {
    private boolean showVFlag;
    private Bitmap flagBitmap;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setShowVFlag(boolean showVFlag) {
        this.showVFlag = showVFlag;
        invalidate();
    }

    public void setFlagBitmapRes(int resId) {
        // Decodes the resource at full size once; onDraw then scales it into its corner square on
        // every draw.
        flagBitmap = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The flag is drawn after the round image so that it sits on top of it.
        super.onDraw(canvas);
        if (showVFlag && flagBitmap != null) {
            // The flag square is a third of the shorter side. For a 90x120 view that is 30 px,
            // drawn from (60,90) to (90,120).
            int size = Math.min(getWidth(), getHeight()) / 3;
            canvas.drawBitmap(flagBitmap, null,
                    new Rect(getWidth() - size, getHeight() - size, getWidth(), getHeight()), null);
        }
    }
}
