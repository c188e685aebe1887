/*
 * One test opens the debug parameters screen through menu entry 14 and checks each field against
 * the static AppConfig values. It then changes every field and leaves by opening entry 12. Leaving
 * must have written the PARAMS preferences and refreshed AppConfig, including the contact URL
 * built from the new environment prefix. The two fields that outlive a test are saved first and
 * restored in finally, so later tests get their values back even when an assertion fails.
 */
package fr.dorvelor.core.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import fr.dorvelor.core.R;
import fr.dorvelor.core.TestApp;
import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.ui.activity.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Debug parameters (menu entry 14, test builds): the current environment, content server, content
 * testing, platform and hotel page scripts, the server's strings; saved on leaving, and the
 * configuration read again.
 */
@RunWith(RobolectricTestRunner.class)
public class ParamsFragmentTest {

    @Test
    public void parametersAreShownThenSavedOnLeavingAndTheConfigurationReloaded() throws Exception {
        boolean testing = AppConfig.isContentTesting;
        String platform = AppConfig.platform;
        try {
            ContainerActivity activity = TestApp.start(null);
            TestApp.tapMenuEntry(activity, 14);
            TestApp.settle(1500);
            assertEquals(AppConfig.env, ((EditText) activity.findViewById(R.id.editText2)).getText().toString());
            assertEquals(AppConfig.cmsBaseUrl, ((Spinner) activity.findViewById(R.id.cms_env_spinner)).getSelectedItem().toString());
            assertEquals(AppConfig.platform, ((EditText) activity.findViewById(R.id.editText4)).getText().toString());
            assertEquals(AppConfig.fhScriptsUrl, ((EditText) activity.findViewById(R.id.urlFluxFHed)).getText().toString());
            // The server strings field only has to be filled; its content is not compared.
            assertFalse(((EditText) activity.findViewById(R.id.editTextparamSdkAccor)).getText().toString().isEmpty());

            ((EditText) activity.findViewById(R.id.editText2)).setText("dev-");
            Spinner cms = (Spinner) activity.findViewById(R.id.cms_env_spinner);
            cms.setSelection(cms.getCount() - 1);
            // The last spinner item is picked and its text kept, so the checks compare against
            // whatever the list holds rather than a fixed URL.
            String chosenCms = cms.getSelectedItem().toString();
            ((CheckBox) activity.findViewById(R.id.checkBox1)).setChecked(!testing);
            ((EditText) activity.findViewById(R.id.editText4)).setText("APP-TEST");
            ((EditText) activity.findViewById(R.id.urlFluxFHed)).setText("http://repos.hotels.example/ecom/fh/7.8/json/");
            // Opening another entry is the leave that saves; no save button is pressed. The
            // checkbox above was set to the opposite of the value read at the start, so the saved
            // flag is a change whatever the build's default.
            TestApp.tapMenuEntry(activity, 12);
            TestApp.settle(1000);

            SharedPreferences params = activity.getSharedPreferences("PARAMS", 0);
            // The saved values are read with a null default, so a key that was never written fails
            // the check.
            assertEquals("dev-", params.getString("ENV", null));
            assertEquals(chosenCms, params.getString("WS_BASE_URL", null));
            assertEquals("dev-", AppConfig.env);
            assertEquals(chosenCms, AppConfig.cmsBaseUrl);
            assertEquals(!testing, AppConfig.isContentTesting);
            assertEquals("APP-TEST", AppConfig.platform);
            assertEquals("http://repos.hotels.example/ecom/fh/7.8/json/", AppConfig.fhScriptsUrl);
            // The contact URL must now have "dev-" right after the scheme's two slashes, which
            // shows it is built from the new env value.
            assertTrue(AppConfig.getContactUrl(), AppConfig.getContactUrl().contains("//dev-"));
        } finally {
            // these two outlive a test (the next start reads the other parameters afresh)
            AppConfig.isContentTesting = testing;
            AppConfig.platform = platform;
        }
    }
}
