/*
 * Three outcomes for an operation: failure text, result, or coded failure.
 */
package com.org.bestcandy.common.network;

public interface UICallBack {

	 void onFail(String message);

	 void onComplete(Object obj);

	 void onSysFail(int errorCode, String requestMethod, String message);

}
