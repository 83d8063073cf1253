/*
 * Subclass that adds nothing to the utils MyListView. Both constructors pass straight to the
 * parent, and the (Context, AttributeSet) one is what layout inflation calls.
 */
package com.org.bestcandy.candydoctor.ui.shop.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与 utils.view.MyListView 相同：展开全部行、不滚动的 ListView
 */
public class MyListView extends com.org.bestcandy.candydoctor.utils.view.MyListView {

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
