/*
 * Callback taking a view and an int value when a stepper's value changes.
 */
package com.org.bestcandy.candydoctor.ui.shop.widget.listener;

import android.view.View;

public interface SnappingStepperValueChangeListener {
	void onValueChange(View view, int value);
}
