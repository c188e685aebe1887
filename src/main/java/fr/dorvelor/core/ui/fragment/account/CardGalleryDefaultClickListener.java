/*
 * Sends a click to the fragment's showCardGalleryDefault, which takes no card argument.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;

class CardGalleryDefaultClickListener implements View.OnClickListener {
    final AccountFragment fragment;

    CardGalleryDefaultClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showCardGalleryDefault();
    }
}
