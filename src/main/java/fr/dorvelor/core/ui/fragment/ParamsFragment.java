/*
 * Provides a settings screen for environment parameters. onCreateView inflates the layout, sets
 * the header title and fills the fields from AppConfig's current values, from the "PARAMS" shared
 * preferences and, for one field, asynchronously from the session manager's server info. When the
 * fragment stops, onStop reads the editable fields back, commits them to the same "PARAMS"
 * preferences and reinitialises AppConfig.
 */
package fr.dorvelor.core.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.dorvelor.api.client.SessionManager;

import fr.dorvelor.core.ArrayIds;
import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.ui.activity.ContainerActivity;

public class ParamsFragment extends DialogBaseFragment {

    /**
     * Assumes the host activity is a ContainerActivity; the cast fails otherwise.
     */
    private void showTitle() {
        ContainerActivity sa = (ContainerActivity) getActivity();
        sa.getHeaderView().setTitle("PARAMETRES");
    }

    /**
     * Most fields filled here are read back in onStop; the web view server and SDK fields are only
     * displayed and are never written back.
     */
    private void populateFields(ViewGroup rootView) {
        ((EditText) rootView.findViewById(ResourceIds.editText2)).setText(AppConfig.env);
        Spinner s= (Spinner)rootView.findViewById(ResourceIds.cms_env_spinner);
        // The spinner choices come from cms_env_array, so the current cmsBaseUrl is preselected
        // only when it equals one of those entries exactly.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),ArrayIds.cms_env_array, android.R.layout.simple_spinner_item);// Specify the layout to use when the list of choices appears	// Apply the adapter to the spinner
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(adapter);
        s.setSelection(adapter.getPosition(AppConfig.cmsBaseUrl));
        ((CheckBox) rootView.findViewById(ResourceIds.checkBox1)).setChecked(AppConfig.isContentTesting);
        ((EditText) rootView.findViewById(ResourceIds.editText4)).setText(AppConfig.platform);
        EditText wv = (EditText) rootView.findViewById(ResourceIds.editTextParamWebView);
        EditText sdk = (EditText) rootView.findViewById(ResourceIds.editTextparamSdkAccor);
        SharedPreferences sp = getActivity().getSharedPreferences("PARAMS",Context.MODE_PRIVATE);
        sp.edit();
        // Shows "-" when nothing has been stored under WEBVIEW_SERVER.
        wv.setText(sp.getString("WEBVIEW_SERVER","-"));
        // The SDK field is filled later, when the server info callback returns; until then it
        // keeps whatever the layout gives it.
        SessionManager.getInstance().fetchServerInfo(new ParamsWebViewCallback(this, sdk));
        
        ((EditText) rootView.findViewById(ResourceIds.urlFluxFHed)).setText(AppConfig.fhScriptsUrl);
    }

    private void initOptions(ViewGroup rootView) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout
        ViewGroup rootView = (ViewGroup) inflater.inflate(LayoutIds.fragment_params, container, false);

        // Fill the view with data
        showTitle();
        populateFields(rootView);
        initOptions(rootView);

        return rootView;
    }

    @Override
    public void onStop(){
        super.onStop();
        SharedPreferences.Editor editor;
        // The view is still attached during onStop, so getView and the field lookups below work
        // after super.onStop.
        SharedPreferences sp = getActivity().getSharedPreferences("PARAMS",Context.MODE_PRIVATE);
        editor = sp.edit();
        String env = ((EditText) getView().findViewById(ResourceIds.editText2)).getText().toString();
        String ws_base_url = ((Spinner) getView().findViewById(ResourceIds.cms_env_spinner)).getSelectedItem().toString();
        // The checkbox state is stored as isContentTesting, the same flag populateFields read from
        // AppConfig.
        boolean lc_custom = ((CheckBox) getView().findViewById(ResourceIds.checkBox1)).isChecked();
        String platform = ((EditText) getView().findViewById(ResourceIds.editText4)).getText().toString();
        String urlFH =  ((EditText)getView().findViewById(ResourceIds.urlFluxFHed)).getText().toString();
        editor.putString("WS_BASE_URL",ws_base_url);
        editor.putString("ENV",env);
        editor.putBoolean("isContentTesting",lc_custom);
        editor.putString("PLATFORM",platform);
        editor.putString("FLUX_FH_URL",urlFH);
        // commit() writes synchronously, so the values are stored before init runs
        // below.
        editor.commit();
        // Re-runs AppConfig's initialisation with the application context after the commit above,
        // so it can read the values just stored.
        AppConfig.init(getActivity().getApplicationContext(),null);
    }


}
