/*
 * Stand-in for android-styled-dialogs (eu.inmite.android.lib.dialogs), which no registry serves.
 * Written from the app's calls. A support-library DialogFragment showing an indeterminate progress
 * dialog until the caller dismisses it; it has no message and no custom styling.
 */
package eu.inmite.android.lib.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public class ProgressDialogFragment extends DialogFragment {

	public static ProgressDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
		return new ProgressDialogBuilder(context, fragmentManager);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setIndeterminate(true);
		return dialog;
	}

	public static class ProgressDialogBuilder extends BaseDialogBuilder<ProgressDialogBuilder> {

		ProgressDialogBuilder(Context context, FragmentManager fragmentManager) {
			super(context, fragmentManager);
		}

		@Override
		protected ProgressDialogBuilder self() {
			return this;
		}

		@Override
		protected ProgressDialogFragment createFragment() {
			return new ProgressDialogFragment();
		}

		@Override
		protected void fillArguments(Bundle args) {
		}
	}
}
