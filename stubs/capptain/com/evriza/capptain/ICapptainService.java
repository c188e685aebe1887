/*
 * Stand-in for the analytics/push SDK's service interface (an AIDL interface in the SDK; the tree
 * holds no .aidl). Written from its callers: CapptainBinder implements it, CapptainAgent calls it.
 * Local only: Stub is a plain Binder and asInterface hands back the in-process binder; there is no
 * proxy for a service in another process.
 */
package com.evriza.capptain;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

public interface ICapptainService extends IInterface {

	void configure(CapptainConfiguration configuration);

	void startActivity(String name, Bundle extras);

	void endActivity();

	void startJob(String name, Bundle extras);

	void endJob(String name);

	void sendEvent(String name, Bundle extras);

	void sendError(String name, Bundle extras);

	void sendSessionEvent(String name, Bundle extras);

	void sendSessionError(String name, Bundle extras);

	void sendJobEvent(String name, String jobName, Bundle extras);

	void sendJobError(String name, String jobName, Bundle extras);

	void sendAppInfo(Bundle appInfo);

	void sendReachFeedback(String kind, String contentId, String status, Bundle extras);

	void sendMessageToDevice(String deviceId, String packageName, String xml);

	void sendXMPPMessage(Bundle parameters);

	void sendC2DMRegistrationId(String registrationId, boolean gcm);

	String getDeviceId();

	Bundle getInfo();

	abstract class Stub extends Binder implements ICapptainService {

		private static final String DESCRIPTOR = "com.evriza.capptain.ICapptainService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/** The service object behind a binder of this process, or null. */
		public static ICapptainService asInterface(IBinder binder) {
			return binder == null ? null : (ICapptainService) binder.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
