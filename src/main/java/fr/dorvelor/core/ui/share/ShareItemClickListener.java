/*
 * Sends the shared text straight to the app that was tapped. It builds a plain-text ACTION_SEND
 * intent with the subject, picks the body text by the target's package name and pins the intent to
 * that package. It then starts the app and closes the dialog.
 */
package fr.dorvelor.core.ui.share;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

import fr.dorvelor.core.brands.AppConfig;

import java.util.List;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final ShareDialogFragment dialog;
    final List apps;
    final String subject;
    final String text;
    final String textTwitter;

    ShareItemClickListener(ShareDialogFragment dialog, List apps, String subject, String text, String textTwitter) {
        this.dialog = dialog;
        this.apps = apps;
        this.subject = subject;
        this.text = text;
        this.textTwitter = textTwitter;
    }

    @Override
    public void onItemClick(AdapterView parentView, View clickedView, int pos, long id) {
        // pos indexes the same apps list the adapter shows, so the tapped row and the chosen app
        // match.
        ResolveInfo app = (ResolveInfo) apps.get(pos);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        String packageName = app.activityInfo.packageName;

        // The "katana" test runs first, so a package name containing both substrings takes this
        // branch.
        if (packageName.contains("katana")) {
            // Facebook gets a link built from the share URL when there is one
            if (dialog.shareUrl != null) {
                intent.putExtra(Intent.EXTRA_TEXT, AppConfig.getHotelPageUrl(dialog.shareUrl));
            } else {
                intent.putExtra(Intent.EXTRA_TEXT, text);
            }
        } else if (packageName.contains("twitter")) {
            // A package name containing "twitter" gets the separate textTwitter text; every other
            // app gets text.
            intent.putExtra(Intent.EXTRA_TEXT, textTwitter);
        } else {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }

        // Pinning the package sends the intent directly to the chosen app without a system
        // chooser; the intent fails to start if that app cannot handle it.
        intent.setPackage(packageName);
        dialog.startActivity(intent);
        // The dialog is dismissed only after startActivity returns.
        dialog.dismiss();
    }
}
