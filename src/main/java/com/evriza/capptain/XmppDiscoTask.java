/*
 * Runs discovery for one channel on a background thread and applies the outcome on the UI thread.
 * onPostExecute first clears channel.discoTask. It then handles the result in order: not found
 * soft disables, gone hard disables, an error goes to withCache for a retry, and success goes to
 * withListener. A task cancelled through cancelXmppDisco gets onCancelled from AsyncTask instead
 * of onPostExecute, so its result is not applied.
 */
package com.evriza.capptain;

import android.os.AsyncTask;

import com.evriza.capptain.android.service.XmppDiscovery;
import com.evriza.capptain.android.service.DiscoResult;

final class XmppDiscoTask extends AsyncTask {

	private final Channel channel;

	XmppDiscoTask(final Channel channel) {
		this.channel = channel;
	}

	@Override
	protected final Object doInBackground(final Object[] args) {
		// Reads the app key, registration id, package and signature when the task runs, not when
		// it is created.
		return XmppDiscovery.discover(channel.host.getAppKey(), channel.registrationId, channel.packageName, channel.signature);
	}

	@Override
	protected final void onPostExecute(final Object result) {
		final DiscoResult discoResult = (DiscoResult) result;

		channel.discoTask = null;
		final Exception error = discoResult.error;
		// notFound is checked before error, so a not-found result disables the channel even if an
		// error is also set.
		if (discoResult.notFound) channel.onDisabled(false);
		else if (discoResult.gone) channel.onDisabled(true);
		else if (error != null) {
			final String message = channel.logTag + " " + channel.state + ".onXMPPDiscoFailed(...)";
			channel.state = channel.state.withCache();
		} else {
			final String message = channel.logTag + " " + channel.state + ".onEnabled(...)";
			channel.state = channel.state.withListener(discoResult);
		}
	}

}
