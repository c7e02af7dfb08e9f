/*
 * RelativeLayout that derives one side from the other, with ratio meaning width divided by height.
 * When baseRatio is 2, height is the base and width becomes height × ratio. Any other value uses
 * width as the base and sets height to width / ratio. If the base side measures 0, both specs are
 * passed on unchanged.
 */
package com.landario.laobanmeng.user.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RectRatioLayout extends RelativeLayout {
    /**
     * Only the value 2 is checked in onMeasure; every other value, including the default 1, makes
     * width the base.
     */
    protected int baseRatio = 1; // 默认以宽为基准
    protected float ratio = 0.75f; // 默认比例

    public RectRatioLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getBaseRatio() {
        return baseRatio;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public RectRatioLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public RectRatioLayout(Context context) {
        this(context, null);
    }

    public void setBaseRatio(int baseRatio) {
        this.baseRatio = baseRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: width 400 with ratio 0.75 gives height (int)(400 / 0.75) = 533; with baseRatio
        // 2, height 300 gives width 225.
        if (baseRatio == 2) { // HEIGHT
            // getDefaultSize(0, spec) returns the spec size for AT_MOST and EXACTLY but 0 for
            // UNSPECIFIED, so an unspecified base side leaves both specs alone.
            int height = getDefaultSize(0, heightMeasureSpec);
            if (height != 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                        (int) (height * ratio), MeasureSpec.EXACTLY);
            }
        } else { // WIDTH
            int width = getDefaultSize(0, widthMeasureSpec);
            if (width != 0) {
                // Casting to int truncates, so the derived side can be up to one pixel short of
                // the exact ratio.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        (int) (width / ratio), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
