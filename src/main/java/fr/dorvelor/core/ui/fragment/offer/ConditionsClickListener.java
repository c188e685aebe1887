/*
 * Opens the conditions screen for the offer detail shown by its OfferDetailFragment, passing that
 * detail under the OFFRE key that ConditionsFragment reads back.
 */
package fr.dorvelor.core.ui.fragment.offer;

import android.os.Bundle;
import android.view.View;

import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.DialogBaseFragment;

class ConditionsClickListener implements View.OnClickListener {
    final OfferDetailFragment fragment;

    ConditionsClickListener(final OfferDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        DialogBaseFragment fragment2 = new ConditionsFragment();
        Bundle args2 = new Bundle();
        // offerDetail is read at click time, so this is the detail bound by bindDetail, which only
        // attaches this listener when conditions text exists.
        args2.putSerializable("OFFRE", fragment.offerDetail);
        fragment2.setArguments(args2);
        ((ContainerActivity) fragment.getActivity()).showFragment(fragment2, true);
    }
}
