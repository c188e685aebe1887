package fr.dorvelor.core.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evriza.capptain.android.sdk.gcm.CapptainGCMEnabler;

/**
 * Classe d'initialisation du SDK Capptain avec le GCM de Google.
 */
public class AccorCapptainGCMEnabler extends CapptainGCMEnabler {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The SDK handles the broadcast first; the GCM registration below runs afterwards.
        super.onReceive(context, intent);

        // Dans le cas où on reçoit l'appId.
        if ("com.evriza.capptain.intent.action.APPID_GOT".equals(intent.getAction())) {
            SharedPreferences sp = context.getSharedPreferences("PARAMS", Context.MODE_PRIVATE);
            String GCMId = sp.getString("CAPPTAIN_GCM_ID", "");
            // With a default of "", getString returns the default rather than null when the key is
            // absent.
            if (GCMId != null && GCMId.trim().length() > 0) {
                Intent registrationIntent = new Intent("com.google.android.c2dm.intent.REGISTER");
                // Intent explicite vers le package GSF
                registrationIntent.setPackage("com.google.android.gsf");
                // The empty broadcast PendingIntent identifies the calling application to the
                // registration service.
                registrationIntent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
                registrationIntent.putExtra("sender", GCMId.trim());
                try {
                    // A failure to start the service is swallowed, so registration can fail with
                    // no trace.
                    context.startService(registrationIntent);
                } catch (RuntimeException re) {
                    // L'échec de l'enregistrement est ignoré
                }
            }
        }
    }
}
