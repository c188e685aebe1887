/*
 * PreferenceActivity base that keeps the agent from onCreate and uses it to open a tracked screen
 * in onResume and close it in onPause, so each visible period is reported once.
 */
package com.evriza.capptain.android.sdk.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.evriza.capptain.android.sdk.CapptainAgent;
import com.evriza.capptain.android.sdk.CapptainAgentUtils;

public abstract class CapptainPreferenceActivity extends PreferenceActivity {

	private CapptainAgent mCapptainAgent;

	protected Bundle getCapptainActivityExtra() {
		return null;
	}

	/**
	 * Based on getClass(), so a subclass is named after itself, not after this base class.
	 */
	protected String getCapptainActivityName() {
		return CapptainAgentUtils.buildCapptainActivityName(getClass());
	}

	public final CapptainAgent getCapptainAgent() {
		return mCapptainAgent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The agent is looked up with this activity as the context, once per created instance.
		mCapptainAgent = CapptainAgent.getInstance(this);
	}

	@Override
	protected void onPause() {
		mCapptainAgent.endActivity();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mCapptainAgent.startActivity(this, getCapptainActivityName(),
				getCapptainActivityExtra());
		super.onResume();
	}
}
