/*
 * Base class for content fragments shown in a ContainerActivity. When its view is created it runs
 * a one-time refresh hook and sets the header to back mode. It starts screen tracking on resume
 * and ends it on pause when a subclass supplies a tracking action, and it flushes analytics on
 * stop. It also offers helpers to show a toast, an OK dialog or a web view fragment.
 */
package fr.dorvelor.core.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment.SimpleDialogBuilder;

import fr.dorvelor.core.ColorResourceIds;
import fr.dorvelor.core.loader.AnalyticsHelper;
import fr.dorvelor.core.ui.actionbar.ActionBarView;
import fr.dorvelor.core.ui.activity.ContainerActivity;
import fr.dorvelor.core.ui.helpers.AnalyticsEvent;
import fr.dorvelor.core.ui.helpers.CapptainTracker;

public class DialogBaseFragment extends ListenerFragment implements ISimpleDialogListener {
    /**
     * One-shot callback: it is refreshed and then cleared on the next onViewCreated.
     */
    private Refreshable listener;

    public static void showToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // The toast sits 104 dp below the top of the screen; on a screen with density 2.0, for
        // example, the offset is 208 px.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, (int) (context.getResources().getDisplayMetrics().density * 104.0f));
        // Text toasts have no view of their own from Android 11 (target 30) on: only older ones
        // take the brand colours.
        if (toast.getView() != null) {
            toast.getView().setBackgroundColor(context.getResources().getColor(ColorResourceIds.brand_background_color));
            TextView textView = (TextView) toast.getView().findViewById(16908299);
            textView.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
            textView.setTextColor(context.getResources().getColor(ColorResourceIds.hotel_fav_notif_color));
        }
        toast.show();
    }

    public void setListener(Refreshable listener) {
        this.listener = listener;
    }

    /**
     * Subclasses may override this to set up the header differently; onViewCreated calls it after
     * the refresh hook.
     */
    protected void refreshContent() {
        if (getActivity() != null && (getActivity() instanceof ContainerActivity)) {
            ((ContainerActivity) getActivity()).getHeaderView().setBackMode();
        }
    }

    /**
     * Screens that handle the back key themselves return true; the activity's rules run otherwise.
     */
    public boolean handleBackPressed() {
        return false;
    }

    public void onPositiveButtonClicked(int requestCode) {
    }

    public void onNegativeButtonClicked(int requestCode) {
    }

    public void showDialog(String message) {
        // The builder is given the child fragment manager, so the dialog is managed under this
        // fragment.
        SimpleDialogBuilder b = SimpleDialogFragment.createBuilder(getActivity(), getChildFragmentManager());
        b.setMessage(message);
        // Dismissing the dialog also performs a back action.
        b.setPerformBackOnDismiss(true);
        b.setPositiveButtonText(getString(17039370));
        b.show();
    }

    public void onStop() {
        super.onStop();
        // Runs on every stop, after the helper has been told the activity stopped.
        AnalyticsHelper.onActivityStopped(getActivity());
        AnalyticsHelper.flush();
    }

    public void onPause() {
        super.onPause();
        // Tracking is on only when a subclass overrides getTrackingAction. The same check in
        // onResume keeps each start paired with an end.
        if (getTrackingAction() != null) {
            CapptainTracker.endActivity2(getActivity());
        }
    }

    public void onResume() {
        super.onResume();
        if (getTrackingAction() != null) {
            CapptainTracker.startActivityTracking(getActivity(), getTrackingAction(), getTrackingExtras());
        }
    }

    protected ActionBarView getController() {
        return ((ContainerActivity) getActivity()).getHeaderView();
    }

    /**
     * Order: the superclass first, then the one-shot listener, then header setup, then the care
     * visibility update.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.listener != null) {
            this.listener.refresh();
        }
        this.listener = null;
        refreshContent();
        // Any failure while updating the header is ignored, so view creation carries on. That
        // includes a failed ContainerActivity cast in getController.
        try {
            getController().updateCareVisibility();
        } catch (Exception e) {
        }
    }

    /**
     * Null by default, which turns screen tracking off; a subclass returns an event to turn it on.
     */
    protected AnalyticsEvent getTrackingAction() {
        return null;
    }

    protected Pair[] getTrackingExtras() {
        return null;
    }

    /**
     * The page address goes under the "URL" key, while openStream uses "STREAM_URL". In both, the
     * activity must be a ContainerActivity.
     */
    public void openUrl(String url) {
        WebViewFragment f = new WebViewFragment();
        Bundle b = new Bundle();
        b.putString("URL", url);
        f.setArguments(b);
        ((ContainerActivity) getActivity()).showFragment(f, true);
    }

    protected void openStream(String url) {
        WebViewFragment f = new WebViewFragment();
        Bundle b = new Bundle();
        b.putString("STREAM_URL", url);
        f.setArguments(b);
        ((ContainerActivity) getActivity()).showFragment(f, true);
    }
}
