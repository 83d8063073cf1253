/*
 * Abstract callback whose single method takes three counts and does nothing unless overridden.
 */
package com.org.bestcandy.candydoctor.ui.workbench;

/**
 * 更新ui的回调之间的接口
 * 
 *
 */
public abstract class UpdateActivityUiFromFragmentInterface {

	
	
	public void updateThreeCount(int normalCount,int abnormalCount,int noneUpload){};
	
}
