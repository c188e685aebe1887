/*
 * Feeds the reservation pager: for each position it creates a ReservationReminderFragment and
 * passes that reservation under the "RESA" argument. Pages are built on demand, and the
 * state-saving base class may destroy and recreate them as the user swipes.
 */
package fr.dorvelor.core.ui.fragment.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import fr.dorvelor.core.brands.ReservationItem;

import java.io.Serializable;
import java.util.ArrayList;

public class ReservationPagerAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<ReservationItem> reservations;

    public ReservationPagerAdapter(FragmentManager fm, ArrayList<ReservationItem> list) {
        super(fm);
        // The list is held by reference, so getCount reflects its current size.
        this.reservations = list;
    }

    @Override
    public int getCount() {
        return reservations.size();
    }

    @Override
    public Fragment getItem(int i) {
        // A fresh fragment is built for each request; reuse and state restore are left to the base
        // adapter.
        Fragment fragment = new ReservationReminderFragment();
        Bundle args = new Bundle();
        args.putSerializable("RESA", (Serializable) reservations.get(i));
        fragment.setArguments(args);
        return fragment;
    }
}
