/*
 * Fragment that collects ResultCallback listeners in a list; addListener appends each one, so
 * duplicates and nulls are both kept.
 */
package fr.dorvelor.core.ui.fragment;

import android.support.v4.app.Fragment;

import fr.dorvelor.core.callback.ResultCallback;

import java.util.ArrayList;

public class ListenerFragment extends Fragment {
	private final ArrayList<ResultCallback> listeners = new ArrayList<ResultCallback>();

	public void addListener(ResultCallback callback) {
		listeners.add(callback);
	}
}
