/*
 * Shows the app info screen: it sets the action bar title, prints the app version and makes four
 * text views act as links. Taps on the legal, sales-conditions and privacy links open their
 * configured URLs only while the network is connected; the credits link opens a stream regardless
 * of connectivity. Any other case shows a simple dialog with the network-unavailable message.
 */
package fr.dorvelor.core.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.ui.activity.ContainerActivity;

public class InfoFragment extends DialogBaseFragment implements View.OnClickListener {

	/**
	 * Title comes from a string resource and is pushed through the controller when the view is
	 * created.
	 */
	private void setActionBarTitle() {
		getController().setTitle(getString(ResourceIds2.infos_navBar_label));
	}

	private void showVersion(ViewGroup view) {
		TextView textView = (TextView) view.findViewById(ResourceIds.versionTxtView);
		// A version name of 3.2 is shown as "v 3.2".
		String versionTxt = "v " + AppUtils.getAppVersionName(view.getContext());
		textView.setText(versionTxt);
	}

	private void bindLinks(ViewGroup view) {
		// The fragment itself is the click listener for all four links; onClick tells them apart
		// by view id.
		View sub = view.findViewById(ResourceIds.mentionsTxtView);
		sub.setOnClickListener(this);

		sub = view.findViewById(ResourceIds.cguTxtView);
		sub.setOnClickListener(this);

		sub = view.findViewById(ResourceIds.chartTxtView);
		sub.setOnClickListener(this);

		sub = view.findViewById(ResourceIds.creditsTxtView);
		sub.setOnClickListener(this);
	}

	@Override
	protected void refreshContent() {
		((ContainerActivity) getActivity()).getHeaderView().updateCareVisibility();
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		// Read once per tap; the first three branches need it to be true.
		boolean networkConnected = AppUtils.isNetworkConnected(getActivity());

		String url;
		// When offline, or when the id matches none of the links, control falls through to the
		// final branch and its dialog.
		if (id == ResourceIds.mentionsTxtView && networkConnected) {
			url = AppConfig.getLegalUrl(v.getContext());
		} else if (id == ResourceIds.cguTxtView && networkConnected) {
			url = AppConfig.getSalesConditionsUrl(v.getContext());
		} else if (id == ResourceIds.chartTxtView && networkConnected) {
			url = AppConfig.getPrivacyUrl(v.getContext());
		} else if (id == ResourceIds.creditsTxtView) {
			url = AppConfig.getCreditsUrl(v.getContext());
			openStream(url);
			return;
		} else {
			// Shown on the child fragment manager with a single OK button; returning here skips
			// openUrl.
			SimpleDialogFragment.createBuilder(getActivity(), getChildFragmentManager()).setMessage(getString(ResourceIds2.accor_resa_error_networkunavailable)).setPositiveButtonText(getString(android.R.string.ok)).show();
			return;
		}

		openUrl(url);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle actionBarTitle) {
		// Inflated without attaching; the container only supplies layout parameters.
		ViewGroup view = (ViewGroup) inflater.inflate(LayoutIds.fragment_infos, container, false);
		setActionBarTitle();
		showVersion(view);
		bindLinks(view);

		return view;
	}
}
