/*
 * Reports a device identifier to the activity's tracker. It sends the Google Play services
 * advertising ID with its limit-tracking flag when the lookup works, and the Settings.Secure
 * ANDROID_ID otherwise.
 */
package fr.dorvelor.core.ui.activity;

import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

class AdvertisingIdRunnable implements Runnable {
    final ContainerActivity activity;

    AdvertisingIdRunnable(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdvertisingIdClient.Info adInfo;
        try {
            // getAdvertisingIdInfo blocks while it talks to Google Play services, so run() belongs
            // on a background thread and not the main thread.
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity.getApplicationContext());
            activity.matTracker.setGoogleAdvertisingId(adInfo.getId(), adInfo.isLimitAdTrackingEnabled());
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | NullPointerException e) {
            // Any of the caught failures, including a NullPointerException during the lookup,
            // lands here. The tracker then gets ANDROID_ID and no limit-tracking flag.
            String advertisingId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            activity.matTracker.setAndroidId(advertisingId);
        }
    }
}
