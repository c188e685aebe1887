/*
 * Stand-in for the SDK's intent key, written from CapptainBinder's set of bound intents: two
 * holders are equal when their intents match for intent resolution (Intent.filterEquals).
 */
package com.evriza.capptain;

import android.content.Intent;

final class IntentHolder {

	private final Intent intent;

	IntentHolder(Intent intent) {
		this.intent = intent;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof IntentHolder && intent.filterEquals(((IntentHolder) other).intent);
	}

	@Override
	public int hashCode() {
		return intent.filterHashCode();
	}
}
