/*
 * Callback for a remote destination lookup. onDone records whether the device is offline, and
 * onResult reads the downloaded cache file, turns each line into a Destination and refreshes the
 * fragment's list. Parsed entries become both allSuggestions and the first filteredList, and
 * filtering is switched on so that later keystrokes filter locally.
 */
package fr.dorvelor.core.ui.fragment;

import fr.dorvelor.core.AppUtils;
import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.callback.VoidCallback;
import fr.dorvelor.core.model.Destination;
import fr.dorvelor.core.loader.AnalyticsHelper;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

class DestinationFileCallback implements VoidCallback {

    final DestinationSearchFragment fragment;
    final String destination;

    DestinationFileCallback(DestinationSearchFragment parent, String query) {
        this.fragment = parent;
        this.destination = query;
    }

    @Override
    public void onDone() {
        // Being offline turns off local filtering and sets the static network-error flag that the
        // adapter reads.
        if (!AppUtils.isNetworkConnected(fragment.getActivity())) {
            fragment.filtering = false;
            fragment.networkError = true;
        } else {
            fragment.networkError = false;
        }
    }

    @Override
    public void onResult(Object data) {
        loadDestinations((String) data );
    }

    public void loadDestinations(String filePath) {
        try {

            fragment.allSuggestions = new ArrayList();
            String retSrc = AppUtils.readStreamToString(new FileInputStream(AnalyticsHelper.getCacheFile(filePath)));
            // A response containing <html> is not parsed; instead the cached entry for this
            // query's URL gets its timestamp set to 1L.
            if (retSrc != null && !retSrc.contains("<html>")) {

                String[] destinations = retSrc.split("\n");

                if (destinations.length > 0 && !destinations[0].isEmpty()) {
                    for (int i = 0; i < destinations.length; i++) {
                        Destination d = new Destination();

                        // Each line holds backslash-separated fields
                        String[] split = destinations[i].split("\\\\");

                        // Missing trailing fields stay unset, e.g. a line with only a type and a
                        // code leaves the name and region null.
                        int len = split.length;
                        if (0 < len) d.setType(split[0]);
                        if (1 < len) d.setCode(split[1]);
                        if (2 < len) d.setName(split[2]);
                        if (3 < len) d.setRegion(split[3]);
                        fragment.allSuggestions.add(d);
                    }
                }
                // The filtered list starts as a full copy, so the first refresh shows every parsed
                // destination.
                fragment.filteredList = new ArrayList(fragment.allSuggestions);
                fragment.filtering = true;
                fragment.updateAdapter(destination);
            } else {
                AnalyticsHelper.setTimestamp(AnalyticsHelper.getCachedEntry(AppConfig.getAutoFileUrl(destination)), 1L);
            }

        } catch (FileNotFoundException e1) {

            // A missing cache file still refreshes the adapter, using the lists as they stand.
            fragment.updateAdapter(destination);
        }
    }
}
