/*
 * Stand-in for the SDK's binder registry callback, written from its callers: CapptainBinder
 * reports its state changes, CapptainService implements it.
 */
package com.evriza.capptain;

public interface BinderListener {

	void onBinderStatesChanged();

	void onBinderClosed(CapptainBinder binder);

	void onBinderReopened(CapptainBinder binder);
}
