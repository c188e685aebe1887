/*
 * Opens the legal-terms URL from AppConfig, resolved for the create-account fragment's activity,
 * when the view it is attached to is tapped.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;

import fr.dorvelor.core.brands.AppConfig;

class ActionClickListener implements View.OnClickListener {

	final CreateAccountFragment fragment;
	
	ActionClickListener(CreateAccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		fragment.openUrl(AppConfig.getAuthLegalUrl(fragment.getActivity()));
	}
}
