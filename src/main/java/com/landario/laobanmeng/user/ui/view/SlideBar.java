/*
 * Draws a vertical column of index strings (by default "#" then A to Z) and turns touches on it
 * into selections. The finger's y position picks an entry. The selected entry is recolored, the
 * background is tinted while pressed, the entry is shown in an optional TextView overlay, and a
 * listener is told. onDraw and dispatchTouchEvent share selectedIndex and charList, and both split
 * the view height evenly among the entries.
 */
package com.landario.laobanmeng.user.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.landario.laobanmeng.user.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 字母索引侧边栏
 * 
 */
public class SlideBar extends View {
	//attr
	private int normalBackgroundColor = 0xFFFFFFFF;
	private int pressedBackgroundColor = 0xFF888888;
	private int textColor = 0xFF000000;
	private int selectedTextColor = 0xFFFF0000;

	private OnTouchingLetterChangedListener listener;
	private List<String> charList = new ArrayList<String>();
	/**
	 * -1 means nothing is selected. Touch handling sets it and onDraw reads it to highlight an
	 * entry.
	 */
	private int selectedIndex = -1;
	private Paint paint = new Paint();
	private int textSize = 30;
	private TextView overlay;

	public static String[] indexLetters = { "#", "A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
			"T", "U", "V", "W", "X", "Y", "Z" };
	/**
	 * Unlike the other constructors, this one leaves charList empty and keeps the default colors.
	 */
	public SlideBar(Context context) {
		super(context);
	}
	
	public SlideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}
	
	public SlideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributesWithStyle(context, attrs, defStyle);
	}
	
	public void setTextView(TextView mTextDialog) {
		this.overlay = mTextDialog;
	}
	
	/**
	 * Stores the caller's list itself. postInvalidate may be called from a non-UI thread.
	 */
	public void setCharList(List<String> charList){
		this.charList = charList;
		postInvalidate();
	}
	
	private void initAttributesWithStyle(Context context, AttributeSet attrs, int defStyle){
		// Reads four colors by styleable index 0 to 3, keeping the field defaults when an
		// attribute is absent.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlideBar, defStyle, 0);
		normalBackgroundColor = a.getColor(0, normalBackgroundColor);
		pressedBackgroundColor = a.getColor(1, pressedBackgroundColor);
		textColor = a.getColor(2, textColor);
		selectedTextColor = a.getColor(3, selectedTextColor);
		a.recycle();
		setBackgroundColor(normalBackgroundColor);
		// Appends, so the default letters follow anything already in charList.
		charList.addAll(Arrays.asList(indexLetters));
	}
	
	private void initAttributes(Context context, AttributeSet attrs){
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlideBar);
		normalBackgroundColor = a.getColor(0, normalBackgroundColor);
		pressedBackgroundColor = a.getColor(1, pressedBackgroundColor);
		textColor = a.getColor(2, textColor);
		selectedTextColor = a.getColor(3, selectedTextColor);
		a.recycle();
		setBackgroundColor(normalBackgroundColor);
		charList.addAll(Arrays.asList(indexLetters));
	};

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int height = getHeight();
		int width = getWidth();
		// Each entry gets an equal integer slot, and leftover pixels are split above and below.
		// With height 500 and 27 entries, slots are 18, 486 pixels are used, the margin is 14, and
		// the first slot starts at 7.
		int singleHeight = height / charList.size();
		int margin = height - singleHeight * charList.size();
		Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();

		for (int i = 0; i < charList.size(); i++) {
			paint.setColor(textColor);
			paint.setTypeface(Typeface.DEFAULT);
			paint.setAntiAlias(true);
			paint.setTextSize(textSize);
			paint.setTextAlign(Paint.Align.CENTER);
			if (i == selectedIndex) {
				paint.setColor(selectedTextColor);
				paint.setFakeBoldText(true);
			}
			float xPos = width / 2;

			Rect r = new Rect(0, margin / 2 + singleHeight * i,
					width, margin/2 + singleHeight * (i + 1));
			// Baseline that centers the glyph box in the slot: the slot's vertical midpoint minus
			// the midpoint of the font's top and bottom metrics.
			int dis = (r.bottom + r.top - fontMetrics.bottom - fontMetrics.top)
					/ 2;
			canvas.drawText(charList.get(i), xPos, dis, paint);
			// Clears the bold and selected color, which is why every attribute is set again at the
			// top of the loop.
			paint.reset();
		}

	}

	public void setTextSize(int size) {
		this.textSize = size;
		invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = selectedIndex;
		final OnTouchingLetterChangedListener listener = SlideBar.this.listener;
		// Maps y to an entry by proportion. With height 540 and 27 entries, y = 100 gives 5, entry
		// "E". Values outside 0..size-1 are ignored below.
		final int c = (int) (y / getHeight() * charList.size());

		switch (action) {
		case MotionEvent.ACTION_UP:
			setBackgroundColor(normalBackgroundColor);
			selectedIndex = -1;
			invalidate();
			if (overlay != null)
				overlay.setVisibility(View.INVISIBLE);
			break;

		// Every action other than ACTION_UP, including down and move, keeps the pressed
		// background.
		default:
			setBackgroundColor(pressedBackgroundColor);
			// The listener and overlay fire only when the finger enters a different entry.
			if (oldChoose != c) {
				if (c >= 0 && c < charList.size()) {
					if (listener != null)
						listener.onTouchingLetterChanged(charList.get(c));
					if (overlay != null) {
						overlay.setText(charList.get(c));
						overlay.setVisibility(View.VISIBLE);
					}
					selectedIndex = c;
					invalidate();
				}
			}
			break;
		}
		// Consumes every event so the view receives the whole gesture.
		return true;
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.listener = onTouchingLetterChangedListener;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

}
