/* Stand-in for AndroidPicker (cn.qqtheme.framework; not served on Maven Central): a small working replacement with only the members this app calls. */
package cn.qqtheme.framework.picker;

import android.app.Activity;

import cn.qqtheme.framework.popup.ConfirmPopup;

/** A popup of wheels; holds the look its wheels are given. */
public abstract class WheelPicker extends ConfirmPopup {
    protected int textSize = 16;
    protected int textColorNormal = 0xFF999999;
    protected int textColorFocus = 0xFF0288CE;
    protected int lineColor = 0xFF83CDE6;
    protected boolean lineVisible = true;
    protected int offset = 2;

    public WheelPicker(Activity activity) {
        super(activity);
    }

    /** Item text size in sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColorFocus, int textColorNormal) {
        this.textColorFocus = textColorFocus;
        this.textColorNormal = textColorNormal;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }
}
