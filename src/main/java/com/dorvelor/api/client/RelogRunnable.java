package com.dorvelor.api.client;

import com.mobile.api.client.util.AppLog;

/**
 * Runs once, when posted by UrlAuthTask, and marks the shared auth service as not logged in.
 */
class RelogRunnable implements Runnable {

	final UrlAuthTask task;

	RelogRunnable(UrlAuthTask urlAuthTask) {
		this.task = urlAuthTask;
	}

	@Override
	public void run() {
		AppLog.logError("ApiManager", "force relog in mobile site next time");
		
		this.task.manager.authService.setLoggedIn(false);
	}
}
