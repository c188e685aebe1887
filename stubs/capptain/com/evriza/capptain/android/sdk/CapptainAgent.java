/*
 * Stand-in for the SDK's agent, the app-side entry point, written from its callers
 * (CapptainTracker, ContainerActivity, CapptainLogCallback, the activity bases, CapptainGCMAgent,
 * CapptainReachAgent).
 * It binds this app's CapptainService with an intent whose data host is the package name (the
 * service keeps one binder per host) and hands each call to that binder. Calls made before the
 * binding is up wait, in order, and run once it is.
 */
package com.evriza.capptain.android.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import com.evriza.capptain.CapptainConfiguration;
import com.evriza.capptain.ICapptainService;
import com.evriza.capptain.utils.CapptainUtils;

import java.util.ArrayList;
import java.util.List;

public final class CapptainAgent {

	public interface Callback {
		void onResult(Object result);
	}

	private static CapptainAgent sInstance;

	private final Context mContext;
	private ICapptainService mService;
	private final List<Runnable> mPendingCalls = new ArrayList<Runnable>();

	private final ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			mService = ICapptainService.Stub.asInterface(binder);
			if (mService != null) {
				for (Runnable call : mPendingCalls) {
					call.run();
				}
				mPendingCalls.clear();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}
	};

	private CapptainAgent(Context context) {
		mContext = context;
		Intent intent = CapptainUtils.resolveCapptainService(context);
		if (intent != null) {
			intent.setData(Uri.parse("capptain://" + context.getPackageName()));
			context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
		}
	}

	/** One agent per application. */
	public static synchronized CapptainAgent getInstance(Context context) {
		Context application = context.getApplicationContext();
		if (sInstance == null || sInstance.mContext != application) {
			sInstance = new CapptainAgent(application);
		}
		return sInstance;
	}

	private void call(Runnable call) {
		if (mService != null) {
			call.run();
		} else {
			mPendingCalls.add(call);
		}
	}

	public void configure(final CapptainConfiguration configuration) {
		call(new Runnable() {
			public void run() {
				mService.configure(configuration);
			}
		});
	}

	public void getDeviceId(final Callback callback) {
		call(new Runnable() {
			public void run() {
				callback.onResult(mService.getDeviceId());
			}
		});
	}

	public void startActivity(Activity activity, final String name, final Bundle extras) {
		call(new Runnable() {
			public void run() {
				mService.startActivity(name, extras);
			}
		});
	}

	public void endActivity() {
		call(new Runnable() {
			public void run() {
				mService.endActivity();
			}
		});
	}

	public void sendEvent(final String name, final Bundle extras) {
		call(new Runnable() {
			public void run() {
				mService.sendEvent(name, extras);
			}
		});
	}

	public void sendError(final String name, final Bundle extras) {
		call(new Runnable() {
			public void run() {
				mService.sendError(name, extras);
			}
		});
	}

	public void sendAppInfo(final Bundle appInfo) {
		call(new Runnable() {
			public void run() {
				mService.sendAppInfo(appInfo);
			}
		});
	}

	/** The answer to a push content (its kind, id and status), for the push server. */
	public void sendReachFeedback(final String kind, final String contentId, final String status, final Bundle extras) {
		call(new Runnable() {
			public void run() {
				mService.sendReachFeedback(kind, contentId, status, extras);
			}
		});
	}

	/** A GCM registration id, for the server to push to this device. */
	public void sendGCMRegistrationId(final String registrationId) {
		call(new Runnable() {
			public void run() {
				mService.sendC2DMRegistrationId(registrationId, true);
			}
		});
	}
}
