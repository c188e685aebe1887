/*
 * Shows the user's reservations as swipeable pages. onCreateView reads a serialized list from the
 * "RESAS" argument and gives it to a ReservationPagerAdapter, which creates one reminder fragment
 * per reservation. It also binds an optional close button. It reports the start and end of the
 * screen to the analytics tracker as the fragment resumes and pauses.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.dorvelor.core.LayoutIds;
import fr.dorvelor.core.ResourceIds;
import fr.dorvelor.core.brands.ReservationItem;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;
import fr.dorvelor.core.ui.helpers.XitiTracker;

import java.util.ArrayList;

public class ReservationListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        XitiTracker.trackPage("bookingremind", "account", "bookingremind", null, true);

        ViewGroup view = (ViewGroup) inflater.inflate(LayoutIds.fragment_home_resa_list, container, false);
        // Some layouts have no close button, so the listener is bound only when the view exists.
        if (view.findViewById(ResourceIds.close_btn) != null) {
            view.findViewById(ResourceIds.close_btn).setOnClickListener(new CloseClickListener(this));
        }

        ViewPager pager = (ViewPager) view.findViewById(ResourceIds.resasPager);

        // Callers must supply arguments with the list under "RESAS"; the adapter calls size() on
        // it, so it cannot be null.
        ArrayList<ReservationItem> list = (ArrayList<ReservationItem>) getArguments().getSerializable("RESAS");
        // The child fragment manager makes this fragment the owner of the page fragments.
        pager.setAdapter(new ReservationPagerAdapter(getChildFragmentManager(), list));

        return view;
    }

    @Override
    public void onPause() {
        CapptainTracker.endActivity2(getActivity());
        super.onPause();
    }

    @Override
    public void onResume() {
        CapptainTracker.startScreen(getActivity(), AnalyticsEvent.ACT_REMIND);
        super.onResume();
    }
}
