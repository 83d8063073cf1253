/*
 * Lazily created singleton holding one Volley queue. init must run before addRequest, which uses
 * the queue without a null check.
 */
package com.org.bestcandy.common.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * volley请求队列，整个应用共用一个
 */
public class RequestQueueHandler {

	private static RequestQueueHandler instance;
	private RequestQueue requestQueue;

	public static synchronized RequestQueueHandler getInstance() {
		if (instance == null) {
			instance = new RequestQueueHandler();
		}
		return instance;
	}

	public void init(Context context) {
		// Later calls keep the first queue.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context);
		}
	}

	public <T> void addRequest(Request<T> request) {
		requestQueue.add(request);
	}

	public void cancelAll(Object tag) {
		// Does nothing before init or for a null tag.
		if (requestQueue != null && tag != null) {
			requestQueue.cancelAll(tag);
		}
	}
}
