/*
 * Fills the account form's civility spinner from the fetched civilities and preselects the
 * recipient's civility when one is known. It then decides whether to show the TCE checkbox: always
 * for the "frec" environment, otherwise from the TCEENABLED preference. If neither applies, it
 * loads the remote configuration with a TceCheckCallback. Results that arrive after the fragment
 * is detached are ignored.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.dorvelor.api.client.TieringListener;
import com.a.a.a.response.CivilitiesResponse;
import com.dorvelor.api.util.ResponseType;

import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.brands.AppConfig;
import fr.dorvelor.core.parser.AppConfigParser;
import fr.dorvelor.core.loader.AnalyticsHelper;

import java.util.ArrayList;
import java.util.Iterator;

class CivilitySpinnerCallback implements TieringListener {


	final CreateAccountFragment fragment;
	final ViewGroup root;

    CivilitySpinnerCallback(CreateAccountFragment fragment, ViewGroup view) {

        this.fragment = fragment;


        root = view;

    }

	public void onSuccess(CivilitiesResponse response)
	{
		// A late response must not touch a fragment that is no longer attached.
		if (!fragment.isAdded()) return;
		//update the civlitites list
    	fragment.paramMap=response.getCivilities();
    	// The spinner rows follow the map's key iteration order, and itemList holds the display
    	// values.
    	Iterator it=response.getCivilities().keySet().iterator();

    	fragment.itemList = new ArrayList<String>();

    	while(it.hasNext())
    	{
    		fragment.itemList.add(response.getCivilities().get(it.next()));
    	}

    	//fill the spinner with the data
        ArrayAdapter adapterSpinner = new ArrayAdapter(root.getContext(),android.R.layout.simple_spinner_item, fragment.itemList);
        ((Spinner)root.findViewById(ResourceIds.civilSpinner)).setAdapter(adapterSpinner);

        // Maps the recipient's civility code to its label through paramMap, then selects that
        // label's position in itemList.
        if(fragment.recipient != null && fragment.recipient.getCivilityCode() != null)
        {
        	((Spinner)root.findViewById(ResourceIds.civilSpinner)).setSelection(fragment.itemList.indexOf(fragment.paramMap.get(fragment.recipient.getCivilityCode())));
        }

        // Etape suivante: TCE
        if (AppConfig.env.equals("frec"))
        {
            root.findViewById(ResourceIds.tceCheckBoxLayout).setVisibility(View.VISIBLE);
            // refreshLayout runs before the focus request, and the keyboard is then forced open on
            // the mail field.
            fragment.refreshLayout();
            //met le focus sur le premiere texte
            ((EditText)fragment.hideError.findViewById(ResourceIds.mailField)).requestFocus();
            ((InputMethodManager)fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
        } else {
            SharedPreferences prefs = root.getContext().getSharedPreferences("PREFS", Context.MODE_PRIVATE);
            // The TCEENABLED preference defaults to false, so the remote configuration is fetched
            // unless it was set.
            Boolean tceEnabled = prefs.getBoolean("TCEENABLED", false);
            if (tceEnabled) {
            	root.findViewById(ResourceIds.tceCheckBoxLayout).setVisibility(View.VISIBLE);
            	fragment.refreshLayout();
            	//met le focus sur le premiere texte
            	((EditText)fragment.hideError.findViewById(ResourceIds.mailField)).requestFocus();
            	((InputMethodManager)fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
            } else {
                //get the config first
                AnalyticsHelper.loadConfig(root.getContext(), AppConfig.getConfigUrl(root.getContext()), 100L, false, new TceCheckCallback(this), new AppConfigParser());
            }
        }


	}

	/**
	 * On error the layout is refreshed and a dialog is shown, but only while the fragment is
	 * attached.
	 */
	public void onError(ResponseType responseType)
	{
		if (fragment.isAdded())
		{
			fragment.refreshLayout();
			fragment.showDialog(fragment.getString(ResourceIds2.createAccount_error_message));
		}
	}

}
