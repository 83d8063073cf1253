package com.org.bestcandy.common.network;

/**
 * Progress arrives as a String, so listeners must parse it themselves.
 */
public interface FileProgress {
	/**
	 * 文件进度监听
	 * 
	 * @param current
	 *            当前的进度
	 * @param actionTag
	 *            执行的动作
	 */
	public void fileProgressChange(String current, String actionTag);
}
