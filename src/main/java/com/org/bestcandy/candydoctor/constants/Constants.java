/*
 * Shared string key constants used elsewhere in the app.
 */
package com.org.bestcandy.candydoctor.constants;

public class Constants {
	public static final String NEWS_USER = "newsUser";
	public static final String USER_INFO = "newUserInfo";
}
