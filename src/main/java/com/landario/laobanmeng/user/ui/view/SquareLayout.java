/*
 * Makes a FrameLayout square by forcing its measured height and its layout-params height to equal
 * the width measured by the normal FrameLayout pass.
 */
package com.landario.laobanmeng.user.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SquareLayout extends FrameLayout {

	public SquareLayout(Context context) {
		super(context);
	}

	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int parentWidth = this.getMeasuredWidth();
		this.setMeasuredDimension(parentWidth, parentWidth);

		// Writing the width into the layout params also makes the parent lay the view out at that
		// height.
		ViewGroup.LayoutParams p = getLayoutParams();
		p.height = parentWidth;
		setLayoutParams(p);

	}

}
