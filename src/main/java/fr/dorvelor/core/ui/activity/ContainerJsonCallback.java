/*
 * Stores a JSON result in ContainerActivity's static pendingParams under the first of its keys. An
 * empty key array throws ArrayIndexOutOfBoundsException, and a result that is not a JSONObject
 * throws ClassCastException.
 */
package fr.dorvelor.core.ui.activity;

import org.json.JSONObject;

import fr.dorvelor.core.callback.ResultCallback;

class ContainerJsonCallback implements ResultCallback {
    final ContainerActivity activity;
    final String[] keys;

    ContainerJsonCallback(ContainerActivity activity, String[] keys) {
        this.activity = activity;
        this.keys = keys;
    }

    @Override
    public void onResult(Object result) {
        storeJson((JSONObject) result);
    }

    public void storeJson(JSONObject result) {
        ContainerActivity.pendingParams.put(keys[0], result);
    }
}
