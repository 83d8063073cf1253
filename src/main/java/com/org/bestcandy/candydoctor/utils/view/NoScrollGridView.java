/*
 * Subclass of MyGridView that adds no behavior of its own; its all-rows measuring comes from
 * MyGridView.onMeasure.
 */
package com.org.bestcandy.candydoctor.utils.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与 MyGridView 相同：展开全部格子、不滚动的 GridView
 */
public class NoScrollGridView extends MyGridView {

	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
