/*
 * ListView that measures itself to the full height of all its items. onMeasure swaps the height
 * spec from the parent for an AT_MOST spec of a very large size, so the list is as tall as all its
 * rows rather than scrolling within a bounded height.
 */
package com.landario.laobanmeng.user.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 高度按内容全部展开的ListView
 */
public class MeasuredListView extends ListView {
    public MeasuredListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MeasuredListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasuredListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the size clear of the two high bits that MeasureSpec uses for the mode.
        int heightMeasureSpec_custom = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec_custom);
    }
}
