/*
 * Finishes a logout started from the account screen. Success and error run the same core steps:
 * cached user data and reservations are cleared, the side menu adapter is refreshed, and the API
 * session is cleared. If the fragment still has an activity, the screen is then switched back to
 * the logged-out layout. Only success also sends a logout event first and reports the new app
 * status at the end.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvelor.api.client.AuthCallback;
import com.dorvelor.api.client.AuthenticationManager;
import com.a.a.a.response.LoginResponse;
import com.dorvelor.api.util.ResponseType;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.ResourceIds2;
import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.fragment.MenuFragment;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;

class LogoutAuthCallback implements AuthCallback {
    /**
     * The clicked view. Its context must be the ContainerActivity whose sliding menu holds a
     * MenuFragment.
     */
    final View view;
    final LogoutClickListener listener;

    LogoutAuthCallback(LogoutClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onSuccess(LoginResponse response) {
        CapptainTracker.sendEvent3(listener.fragment.getActivity(), AnalyticsEvent.EVT_PROFIL_DECONNEXION);

        // Cache and session are cleared whether or not the fragment is attached, so the local
        // logged-out state holds even when the screen is gone.
        UserDataCache.clearUserData();
        UserDataCache.clearReservations();

        // The menu is reached through the clicked view's context rather than the fragment, so this
        // step still runs when the fragment has no activity.
        MenuFragment menu = ((MenuFragment) ((ContainerActivity) view.getContext()).getSlidingMenu().getMenu());
        menu.refreshAdapter();
        AuthenticationManager.getInstance().clearSession();

        if (listener.fragment.getActivity() != null) {
            // Shows the login layout, hides the account layout and empties the card list, then
            // resets the welcome text and both button labels to their plain resource strings.
            listener.fragment.rootView.findViewById(ResourceIds.notLoggedLayout).setVisibility(View.VISIBLE);
            listener. fragment.rootView.findViewById(ResourceIds.loggedInLayout).setVisibility(View.GONE);
            ((ViewGroup) listener.fragment.rootView.findViewById(ResourceIds.cardsLayout)).removeAllViews();

            ((TextView) listener.fragment.rootView.findViewById(ResourceIds.welcomeTxtView)).setText("");
            ((TextView) listener.fragment.rootView.findViewById(ResourceIds.myResasBtn)).setText(ResourceIds2.myAccount_reservations_label);
            ((TextView) listener.fragment.rootView.findViewById(ResourceIds.myFavsBtn)).setText(ResourceIds2.myAccount_favoris_label);
            // Hides the loading indicator and the header's disconnect control once the layout is
            // back in the logged-out state.
            listener.fragment.hideLoading();
            ((ContainerActivity) listener.fragment.getActivity()).getHeaderView().hideDisconnect();

            CapptainTracker.sendAppStatus(listener.fragment.getActivity());
        }
    }

    @Override
    public void onError(ResponseType error) {
        // Same cleanup as on success: a failed logout request still ends the local session and
        // resets the screen.
        UserDataCache.clearUserData();
        UserDataCache.clearReservations();

        MenuFragment menu = ((MenuFragment) ((ContainerActivity) view.getContext()).getSlidingMenu().getMenu());
        menu.refreshAdapter();
        AuthenticationManager.getInstance().clearSession();

        // The UI reset is guarded by getActivity(), because the fragment may be detached when the
        // error arrives.
        if (listener.fragment.getActivity() != null) {
            listener.fragment.rootView.findViewById(ResourceIds.notLoggedLayout).setVisibility(View.VISIBLE);
            listener. fragment.rootView.findViewById(ResourceIds.loggedInLayout).setVisibility(View.GONE);
            ((ViewGroup) listener.fragment.rootView.findViewById(ResourceIds.cardsLayout)).removeAllViews();

            ((TextView) listener.fragment.rootView.findViewById(ResourceIds.welcomeTxtView)).setText("");
            ((TextView) listener.fragment.rootView.findViewById(ResourceIds.myResasBtn)).setText(ResourceIds2.myAccount_reservations_label);
            ((TextView) listener.fragment.rootView.findViewById(ResourceIds.myFavsBtn)).setText(ResourceIds2.myAccount_favoris_label);
            listener.fragment.hideLoading();
            ((ContainerActivity) listener.fragment.getActivity()).getHeaderView().hideDisconnect();
        }
    }
}
