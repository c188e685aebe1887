/*
 * Builds the user preferences screen. onCreateView logs the page, inflates the layout, sets the
 * header title, loads the temperature unit and the three checkbox states from AppPreferences, then
 * binds listeners that call back into setTemperatureUnit and openUrl2. Saved states are applied
 * before the listeners are bound, so loading them does not trigger the listeners' writes and
 * tracking.
 */
package fr.dorvelor.core.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.dorvelor.api.client.AuthenticationManager;
import com.dorvelor.api.exception.ServiceException;

import fr.dorvelor.core.ColorResourceIds;
import fr.dorvelor.core.DrawableIds;
import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.AppPreferences;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.XitiTracker;

public class PreferencesFragment extends DialogBaseFragment {

    /**
     * Uses the localized navigation bar label as the title; the activity must be a
     * ContainerActivity.
     */
    private void showTitle() {
        ContainerActivity sa = (ContainerActivity) getActivity();
        sa.getHeaderView().setTitle(getString(ResourceIds2.setting_navBar_label));
    }

    /**
     * The subscription button is wired and made visible only when the brand string matches one
     * fixed brand and the user is logged in; otherwise it keeps the visibility set in the layout.
     */
    private void setupPreferenceChecks(ViewGroup rootView) {
            setTemperatureUnit(rootView, AppPreferences.getUseCTemp(rootView.getContext()));

            ((CheckBox) rootView.findViewById(ResourceIds.calendarCheckBox)).setChecked(AppPreferences.getSaveCalendar(rootView.getContext()));
            ((CheckBox) rootView.findViewById(ResourceIds.BusinessTravCheckBox)).setChecked(AppPreferences.getUseBusinessAccount(rootView.getContext()));

            ((CheckBox) rootView.findViewById(ResourceIds.notifCheckBox)).setChecked(AppPreferences.getUseNotification(rootView.getContext()));
            // A ServiceException from the login check is caught and ignored, which leaves the
            // button as the layout defines it.
            try {
                if ("accorhotels".equalsIgnoreCase(getString(ResourceIds2.app_brand)) && AuthenticationManager.getInstance().isLoggedIn()) {
                    rootView.findViewById(ResourceIds.settings_abonnement_btn).setOnClickListener(new SubscriptionClickListener(this));
                    rootView.findViewById(ResourceIds.settings_abonnement_btn).setVisibility(View.VISIBLE);
                }
            } catch (ServiceException e) { }
    }


    /**
     * Shows the URL in a new ResaWebViewFragment through the container activity; the subscription
     * button's listener calls this.
     */
    void openUrl2(final String url) {
        // Open the URL in a web view fragment
        DialogBaseFragment newFragment = new ResaWebViewFragment();
        Bundle args = new Bundle();
        args.putString("URL", url);
        newFragment.setArguments(args);

        final ContainerActivity activity = (ContainerActivity) this.getActivity();
        activity.showFragment(newFragment, true);
    }

    /**
     * Must run after setupPreferenceChecks: the checkbox listeners store and track every change,
     * so binding them first would fire them while the saved states are loaded.
     */
    private void bindListeners(ViewGroup rootView) {
        rootView.findViewById(ResourceIds.settings_temp_c_button).setOnClickListener(new TempCClickListener(this, rootView));
        rootView.findViewById(ResourceIds.settings_temp_f_button).setOnClickListener(new TempFClickListener(this, rootView));
        ((CheckBox) rootView.findViewById(ResourceIds.calendarCheckBox)).setOnCheckedChangeListener(new CalendarCheckListener(this));
        ((CheckBox) rootView.findViewById(ResourceIds.BusinessTravCheckBox)).setOnCheckedChangeListener(new BusinessTravelCheckListener(this));
        ((CheckBox) rootView.findViewById(ResourceIds.notifCheckBox)).setOnCheckedChangeListener(new NotifCheckListener(this));
    }

    /**
     * The unit sets both backgrounds and text colors. true gives the buttons the plain left and
     * right drawables, with C in white text and F in the button color; false switches both buttons
     * to the _2 drawables and swaps the colors.
     */
    public void setTemperatureUnit(ViewGroup rootView, boolean isCEntigrade) {
        Button btnC = (Button) rootView.findViewById(ResourceIds.settings_temp_c_button);
        Button btnF = (Button) rootView.findViewById(ResourceIds.settings_temp_f_button);

        if (isCEntigrade) {
            btnC.setBackgroundResource(DrawableIds.button_temp_left);
            btnC.setTextColor(getResources().getColor(ColorResourceIds.preferences_white_color));
            btnF.setBackgroundResource(DrawableIds.button_temp_right);
            btnF.setTextColor(getResources().getColor(ColorResourceIds.preferences_btn_color));
        } else {
            btnC.setBackgroundResource(DrawableIds.button_temp_left_2);
            btnC.setTextColor(getResources().getColor(ColorResourceIds.preferences_btn_color));
            btnF.setBackgroundResource(DrawableIds.button_temp_right_2);
            btnF.setTextColor(getResources().getColor(ColorResourceIds.preferences_white_color));
        }
    }

    @Override
    protected AnalyticsEvent getTrackingAction() {
        return AnalyticsEvent.ACT_PREFERENCES;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        XitiTracker.trackPage("preferences", "account", "preferences", null, true);
        // Inflate the layout
        ViewGroup rootView = (ViewGroup) inflater.inflate(LayoutIds.fragment_prefs, container, false);

        // Fill the view with data
        showTitle();
        setupPreferenceChecks(rootView);
        bindListeners(rootView);
        return rootView;
    }


}
