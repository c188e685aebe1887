/*
 * Shows a non-cancelable maintenance dialog. It builds the text from message keys in the device's
 * language, falls back to a default string when that text is empty, and stores the website URL on
 * the activity. The dialog gets a website button and request code 23 when a URL exists, and
 * request code 24 without a button otherwise.
 */
package fr.dorvelor.core.ui.activity;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import java.util.Locale;

import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.callback.ResultCallback;
import fr.dorvelor.core.model.MaintenanceMessage;
import fr.dorvelor.core.AppUtils;

class MaintenanceCallback implements ResultCallback {
    final ContainerActivity activity;

    MaintenanceCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    public void showMaintenance(MaintenanceMessage m) {
        // Empty or missing keys fall back to the single key "1".
        String messageList = !AppUtils.isNullOrEmpty(m.getMessageKeys()) ? m.getMessageKeys() : "1";
        String language = Locale.getDefault().getLanguage();
        String[] listMsg = messageList.split(";");
        messageList = "";
        // Messages are joined by newlines; for example, keys "1;3" give message 1, a newline, then
        // message 3. The newline is added only once the text so far is non-empty, so empty leading
        // messages add no blank line.
        for (int index = 0; index < listMsg.length; index++) {
            if ("".equals(messageList))
                messageList += m.getMessage(String.valueOf(listMsg[index]), language);
            else
                messageList += '\n' + m.getMessage(String.valueOf(listMsg[index]), language);
        }
        if (AppUtils.isNullOrEmpty(messageList)) {
            messageList = activity.getResources().getString(
                    ResourceIds2.maintenance_default_message);
        }
        // Stored before either dialog is shown, so the activity holds the URL (possibly null)
        // while the dialog is up.
        activity.maintenanceUrl = m.getWebsiteUrl();
        if (!AppUtils.isNullOrEmpty(m.getWebsiteUrl())) {
            // The distinct request codes let the dialog's listener tell the website-button dialog
            // from the plain one.
            SimpleDialogFragment.createBuilder(activity,
                    activity.getSupportFragmentManager()).setMessage(
                    messageList).setCancelable(false)
                    .setPositiveButtonText(
                            activity.getString(ResourceIds2.maintenance_website_button))
                    .setRequestCode(23).show();
        } else {
            SimpleDialogFragment.createBuilder(activity,
                    activity.getSupportFragmentManager()).setMessage(
                    messageList).setCancelable(false).setRequestCode(24).show();
        }
    }

    @Override
    public void onResult(Object result) {
        showMaintenance((MaintenanceMessage) result);
    }
}
