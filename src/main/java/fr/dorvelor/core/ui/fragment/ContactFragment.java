/*
 * Contact screen with two tappable entries, each opening a web page inside the container activity.
 * onCreateView sets the upper-cased title and registers the fragment itself as the click listener
 * for both entries. onClick checks connectivity first, then either shows a page or shows a dialog
 * about the unavailable network.
 */
package fr.dorvelor.core.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.ui.activity.ContainerActivity;

public class ContactFragment extends DialogBaseFragment implements View.OnClickListener {

    /**
     * Refreshing this screen only updates the header's care visibility.
     */
    @Override
    protected void refreshContent() {
        ((ContainerActivity) getActivity()).getHeaderView().updateCareVisibility();
    }

    private void updateTitle() {
        getController().setTitle(getString(ResourceIds2.menu_contact_label).toUpperCase());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootGroup = (ViewGroup) inflater.inflate(LayoutIds.fragment_contact, container, false);
        updateTitle();
        bindContactClicks(rootGroup);
        return rootGroup;
    }

    private void bindContactClicks(ViewGroup rootGroup) {
        rootGroup.findViewById(ResourceIds.contactTelTxtView).setOnClickListener(this);
        rootGroup.findViewById(ResourceIds.contactMailTxtView).setOnClickListener(this);
    }

    /**
     * Opens the URL in a ResaWebViewFragment under the URL argument key; openInfoPage does the
     * same with a WebViewFragment.
     */
    private void openWebPage(String url) {

            DialogBaseFragment fragment2 = new ResaWebViewFragment();
            Bundle args = new Bundle();
            args.putString("URL", url);
            fragment2.setArguments(args);
            ((ContainerActivity) getActivity()).showFragment(fragment2, true);
    }

    private void openInfoPage(String url) {
        DialogBaseFragment fragmentToShow = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("URL", url);
        fragmentToShow.setArguments(args);
        ((ContainerActivity) getActivity()).showFragment(fragmentToShow, true);
    }


    @Override
    public void onClick(View view) {

        int id = view.getId();

        if (AppUtils.isNetworkConnected(getActivity())) {
            // The phone entry opens the CMS contact page and the mail entry opens the contact URL;
            // any other id does nothing.
            if (id == ResourceIds.contactTelTxtView) {
                openInfoPage(AppConfig.getContactCmsUrl(getActivity()));
            }

            else if (id == ResourceIds.contactMailTxtView) {
                openWebPage(AppConfig.getContactUrl());
            }

        } else {
            // When offline, neither page opens; a simple dialog with a single OK button is shown
            // through the child fragment manager.
            SimpleDialogFragment.createBuilder(getActivity(), getChildFragmentManager())
                    .setMessage(getString(ResourceIds2.accor_resa_error_networkunavailable))
                    .setPositiveButtonText(getString(android.R.string.ok)).show();
        }
    }
}
