/*
 * Stand-in for android-styled-dialogs (eu.inmite.android.lib.dialogs), which no registry serves.
 * Written from the app's calls. The listener a SimpleDialogFragment calls when a button is tapped:
 * its target fragment if that implements this, else its activity.
 */
package eu.inmite.android.lib.dialogs;

public interface ISimpleDialogListener {

	void onPositiveButtonClicked(int requestCode);

	void onNegativeButtonClicked(int requestCode);
}
