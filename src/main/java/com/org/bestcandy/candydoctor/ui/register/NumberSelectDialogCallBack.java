/*
 * Single callback that receives a string when a dialog button is clicked.
 */
package com.org.bestcandy.candydoctor.ui.register;

public interface NumberSelectDialogCallBack {
	public void buttonClick(String str);
}
