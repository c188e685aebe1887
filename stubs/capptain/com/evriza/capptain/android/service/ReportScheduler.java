/*
 * Stand-in for the SDK's package report scheduler, written from CapptainService: it is started
 * while a bound app asks for package reports (meta-data capptain:reportPackages) and stopped
 * otherwise. The reports go to the SDK's server, so in this plain stand-in those calls do nothing.
 */
package com.evriza.capptain.android.service;

import com.evriza.capptain.CapptainConnection;

public final class ReportScheduler {

	public interface ServiceListener {
		void releaseBinder(String packageName);

		void disconnectForeignBinders();
	}

	public ReportScheduler(CapptainConnection connection, ServiceListener listener) {
	}

	public void start() {
	}

	public void stop() {
	}

	public void destroy() {
	}
}
