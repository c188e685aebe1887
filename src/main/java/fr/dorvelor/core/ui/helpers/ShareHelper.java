/*
 * Shows a share dialog listing the installed apps that handle plain-text ACTION_SEND and whose
 * package names point to mail or Gmail apps, or to Twitter or Facebook apps when their boolean
 * resources are true. The filtered ResolveInfo list, subject, body and Twitter text go to
 * ShareDialogFragment as bundle arguments; the share URL goes through its constructor.
 */
package fr.dorvelor.core.ui.helpers;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import fr.dorvelor.core.R;
import fr.dorvelor.core.ui.share.ShareDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShareHelper {

    public static void shareContent(final FragmentActivity activity, final String subject, final String body, final String body_twitter, final String shareUrl) {
        final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        final PackageManager manager = activity.getPackageManager();
        final List<ResolveInfo> tlist = manager.queryIntentActivities(intent, 0);

        final List<ResolveInfo> shares = new ArrayList<>();

        // When no app handles the intent, no dialog is shown; when apps exist but none match, the
        // dialog still opens with an empty list.
        if (!tlist.isEmpty()) {
            for (final ResolveInfo info : tlist) {
                final String pkgName = info.activityInfo.packageName;
                // Matching is by substring of the package name, so any package containing "mail"
                // or ".gm" qualifies; "katana" is checked only when partage_facebook is true.
                if (pkgName.contains("mail") || pkgName.contains(".gm") || (activity.getResources().getBoolean(R.bool.partage_twitter) && pkgName.contains("twitter")) || (activity.getResources().getBoolean(R.bool.partage_facebook) &&
                        pkgName.contains("katana"))) {
                    shares.add(info);
                }
            }
            final ShareDialogFragment shareDialogFragment = new ShareDialogFragment(shareUrl);

            final Bundle b = new Bundle();
            // The cast holds because shares is an ArrayList, which is Serializable.
            b.putSerializable("share_apps_list", (Serializable) shares);
            // Null texts are left out of the bundle rather than stored as null.
            if (subject != null) {
                b.putString("share_subject", subject);
            }
            if (body != null) {
                b.putString("share_text", body);
            }
            if (body_twitter != null) {
                b.putString("share_twitter", body_twitter);
            }
            shareDialogFragment.setArguments(b); // Envoyez la variable au fragment

            shareDialogFragment.show(activity.getSupportFragmentManager(), "");
        }
    }
}
