/*
 * Receives a request's outcome: parsed object, failure text, or server error code.
 */
package com.org.bestcandy.common.network;

public interface INetCallBack {

	void onFail(String message);

	void onSuccess(Object obj);

	void onSysFail(int errorCode, String message);

}
