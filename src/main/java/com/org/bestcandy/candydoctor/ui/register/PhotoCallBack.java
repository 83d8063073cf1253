/*
 * Callbacks that receive a path after taking a photo or selecting an image.
 */
package com.org.bestcandy.candydoctor.ui.register;

public interface PhotoCallBack {
	public void takePhoto(String photoPath);
	public void selectCamerImg(String picPath);
}
