package com.org.bestcandy.candydoctor.ui.register;

/**
 * Each button reports its own click with the dialog's string value.
 */
public interface SelectDialogCallBack {
	public void button1Click(String str);
	public void button2Click(String str);
}
