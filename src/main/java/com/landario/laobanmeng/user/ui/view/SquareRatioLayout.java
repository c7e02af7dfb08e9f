/*
 * A RectRatioLayout whose constructors each set the inherited ratio field to 1.0f.
 */
package com.landario.laobanmeng.user.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class SquareRatioLayout extends RectRatioLayout {

	public SquareRatioLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initRatio();
	}

	public SquareRatioLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initRatio();
	}

	public SquareRatioLayout(Context context) {
		super(context);
		initRatio();
	}
	
	/**
	 * Runs after the superclass constructor, so it replaces any ratio set there.
	 */
	private void initRatio(){
		ratio = 1.0f;
	}

}
