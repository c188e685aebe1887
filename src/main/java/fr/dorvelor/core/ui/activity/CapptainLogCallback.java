/*
 * Takes the result handed back by the Capptain agent and stores it in AppConfig as the "capptain"
 * header.
 */
package fr.dorvelor.core.ui.activity;

import com.evriza.capptain.android.sdk.CapptainAgent;
import com.hotel.api.config.AppConfig;

class CapptainLogCallback implements CapptainAgent.Callback {
    final ContainerActivity activity;

    CapptainLogCallback(ContainerActivity activity) {
        this.activity = activity;
    }

    public void logResult(String res) {
        AppConfig.putHeader("capptain", res);
    }

    @Override
    public void onResult(Object obj) {
        // The result is cast to String, so any other result type throws ClassCastException.
        logResult((String) obj);
    }
}
