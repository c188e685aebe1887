/*
 * Marks the auth service as logged out after logging an error. UrlAuthTask posts it with a delay.
 */
package com.dorvelor.api.client;

import com.dorvelor.api.util.ApiLog;

class RelogRunnable implements Runnable {

	final UrlAuthTask task;

	RelogRunnable(UrlAuthTask urlAuthTask) {
		this.task = urlAuthTask;
	}

	@Override
	public void run() {
		ApiLog.logError("ApiManager", "force relog in mobile site next time");
		
		this.task.manager.authService.setLoggedIn(false);
	}
}
