package com.org.bestcandy.candydoctor.utils;

/**
 * Two callbacks, one for each dialog button, left and right.
 */
public interface DialogCallBack {
	//左侧回调
	public void doLeftBtn();
	//右侧回调
	public void doRightBtn();
}
