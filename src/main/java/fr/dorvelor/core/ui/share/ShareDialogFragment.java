/*
 * Lists share targets in a plain dialog and hands each click to ShareItemClickListener. The apps
 * and the share texts come from the fragment's arguments, while shareUrl comes from the
 * constructor and is restored from saved state when the fragment is recreated.
 */
package fr.dorvelor.core.ui.share;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;

import fr.dorvelor.core.ResourceIds2;

import java.util.List;

/**
 * The lint suppression covers the constructor that takes a URL; recreation still uses the
 * no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class ShareDialogFragment extends DialogFragment {

    /**
     * Read by ShareItemClickListener to choose the text sent to some apps. Null means no URL was
     * given.
     */
    public String shareUrl = null;

    /**
     * Needed when the framework recreates the fragment; shareUrl then comes back from saved state
     * in onCreate.
     */
    public ShareDialogFragment() {
    }

    public ShareDialogFragment(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            shareUrl = savedInstanceState.getString("share_url");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate under the same "share_url" key.
        outState.putString("share_url", shareUrl);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        Dialog d = new Dialog(getActivity());

        d.setTitle(getString(ResourceIds2.menu_partager_label));

        ListView lv = new ListView(getActivity());
        lv.setBackgroundColor(Color.WHITE);
        d.setContentView(lv);

        // Arguments must be set, with "share_apps_list" holding the List<ResolveInfo> to show. The
        // same list feeds the adapter and the click listener, so list positions match the apps.
        List<ResolveInfo> apps = (List<ResolveInfo>) getArguments().getSerializable("share_apps_list");
        String subject = getArguments().getString("share_subject");
        String text = getArguments().getString("share_text");
        String textTwitter = getArguments().getString("share_twitter");

        ShareAppsAdapter listAdapter = new ShareAppsAdapter(apps);
        lv.setAdapter(listAdapter);
        // The listener gets this fragment so that it can read shareUrl, start the chosen app and
        // dismiss the dialog.
        lv.setOnItemClickListener(new ShareItemClickListener(this, apps, subject, text, textTwitter));
        return d;
    }
}
