/*
 * Count stepper built in code as a horizontal row of three TextViews: minus, value and plus. Every
 * change goes through setValue, which clamps the value to minValue, updates the text and greys out
 * minus at the minimum. A click adds or subtracts one and then notifies the listener. setText and
 * setMinValue update the view without calling the listener. Nothing caps the value from above.
 */
package com.org.bestcandy.candydoctor.ui.shop.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.ui.shop.widget.listener.SnappingStepperValueChangeListener;

/**
 * 数量加减器：“-”  数值  “+”，数值不小于最小值；每次改变回调监听，view 参数是本控件
 */
public class SnappingStepper extends LinearLayout {

	private final TextView minus;
	private final TextView valueText;
	private final TextView plus;
	/**
	 * After any setValue call the value is at least minValue; it starts at 0.
	 */
	private int value;
	/**
	 * Defaults to 0. Raising it through setMinValue pulls the value up at once, so value 0 with
	 * minimum 1 becomes 1.
	 */
	private int minValue;
	private SnappingStepperValueChangeListener onValueChangeListener;

	public SnappingStepper(Context context) {
		this(context, null);
	}

	public SnappingStepper(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		minus = button("-");
		valueText = new TextView(context);
		valueText.setGravity(Gravity.CENTER);
		valueText.setTextColor(0xFF333333);
		// 40 dp in pixels (80 px at density 2), so short numbers keep a steady width.
		valueText.setMinWidth((int) (40 * getResources().getDisplayMetrics().density));
		plus = button("+");
		addView(minus);
		addView(valueText);
		addView(plus);
		OnClickListener step = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Steps from the current value and lets setValue clamp it, so the listener always
				// receives the clamped value.
				setValue(value + (v == plus ? 1 : -1));
				if (onValueChangeListener != null) {
					onValueChangeListener.onValueChange(SnappingStepper.this, value);
				}
			}
		};
		minus.setOnClickListener(step);
		plus.setOnClickListener(step);
		// The first display also goes through setValue, so the text and the minus state are both
		// set. With minValue 0 it shows 0 and disables minus.
		setValue(0);
	}

	/**
	 * Builds one white-on-blue label used as a button. Padding is 10 dp on the sides and half
	 * that, by integer division, on top and bottom: at density 2 that is 20 px and 10 px.
	 */
	private TextView button(String text) {
		TextView b = new TextView(getContext());
		b.setText(text);
		b.setGravity(Gravity.CENTER);
		b.setTextColor(Color.WHITE);
		b.setBackgroundColor(0xFF41A3FC);
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		b.setPadding(pad, pad / 2, pad, pad / 2);
		return b;
	}

	private void setValue(int newValue) {
		// This clamp covers clicks, setText and setMinValue alike; for example, setText("-3") with
		// minimum 1 shows 1.
		value = Math.max(minValue, newValue);
		valueText.setText(String.valueOf(value));
		// 到最小值时“-”变灰
		minus.setEnabled(value > minValue);
		minus.setBackgroundColor(value > minValue ? 0xFF41A3FC : 0xFFCCCCCC);
	}

	public void setMinValue(int minValue) {
		this.minValue = minValue;
		// Re-applies the current value so the clamp and the minus state follow the new minimum.
		setValue(value);
	}

	/** 以文字设数值，不是整数时保持原值 */
	public void setText(String text) {
		try {
			// Spaces are trimmed first, so " 3 " becomes 3.
			setValue(Integer.parseInt(text.trim()));
		} catch (NumberFormatException e) {
			// On text that is not an integer, such as "abc", the old value is re-applied and the
			// display stays the same.
			setValue(value);
		}
	}

	/**
	 * Passing null stops the callbacks, since the click handler checks for null.
	 */
	public void setOnValueChangeListener(SnappingStepperValueChangeListener listener) {
		onValueChangeListener = listener;
	}
}
