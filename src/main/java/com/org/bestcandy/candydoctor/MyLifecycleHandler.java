/*
 * Counts activity resumes and pauses across the whole app, so isApplicationInForeground can tell
 * whether some activity sits between onResume and onPause. It sees events only once it is
 * registered as the application's activity lifecycle callbacks.
 */
package com.org.bestcandy.candydoctor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 监听application生命周期的变化：记录前台可见的activity数
 */
public class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks {

	private int resumed;
	private int paused;

	public boolean isApplicationInForeground() {
		// Each pause follows a resume, so the gap is at most one; e.g. 3 resumes and 2 pauses
		// gives true, 3 and 3 gives false.
		return resumed > paused;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
		++resumed;
	}

	@Override
	public void onActivityPaused(Activity activity) {
		++paused;
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
