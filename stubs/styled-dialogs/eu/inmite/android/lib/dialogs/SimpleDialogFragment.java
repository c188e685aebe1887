/*
 * Stand-in for android-styled-dialogs (eu.inmite.android.lib.dialogs), which no registry serves.
 * Written from the app's calls. A support-library DialogFragment showing an AlertDialog with a
 * message and up to two buttons; a button dismisses it and calls ISimpleDialogListener (of the
 * target fragment, else of the activity) with the request code. With performBackOnDismiss the
 * activity goes back once the dialog is dismissed. It has no custom styling.
 */
package eu.inmite.android.lib.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public class SimpleDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

	private static final String ARG_MESSAGE = "message";
	private static final String ARG_POSITIVE = "positive_button";
	private static final String ARG_NEGATIVE = "negative_button";
	private static final String ARG_BACK_ON_DISMISS = "back_on_dismiss";

	public static SimpleDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
		return new SimpleDialogBuilder(context, fragmentManager);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(args.getCharSequence(ARG_MESSAGE));
		if (args.getCharSequence(ARG_POSITIVE) != null) builder.setPositiveButton(args.getCharSequence(ARG_POSITIVE), this);
		if (args.getCharSequence(ARG_NEGATIVE) != null) builder.setNegativeButton(args.getCharSequence(ARG_NEGATIVE), this);
		return builder.create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ISimpleDialogListener listener = null;
		if (getTargetFragment() instanceof ISimpleDialogListener) {
			listener = (ISimpleDialogListener) getTargetFragment();
		} else if (getActivity() instanceof ISimpleDialogListener) {
			listener = (ISimpleDialogListener) getActivity();
		}
		if (listener == null) return;
		int requestCode = getArguments().getInt(BaseDialogBuilder.ARG_REQUEST_CODE);
		if (which == DialogInterface.BUTTON_POSITIVE) listener.onPositiveButtonClicked(requestCode);
		else listener.onNegativeButtonClicked(requestCode);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (getArguments().getBoolean(ARG_BACK_ON_DISMISS) && isResumed()) getActivity().onBackPressed();
	}

	public static class SimpleDialogBuilder extends BaseDialogBuilder<SimpleDialogBuilder> {

		private CharSequence message;
		private CharSequence positiveButtonText;
		private CharSequence negativeButtonText;
		private boolean performBackOnDismiss;

		SimpleDialogBuilder(Context context, FragmentManager fragmentManager) {
			super(context, fragmentManager);
		}

		@Override
		protected SimpleDialogBuilder self() {
			return this;
		}

		public SimpleDialogBuilder setMessage(int resId) {
			return setMessage(context.getString(resId));
		}

		public SimpleDialogBuilder setMessage(CharSequence message) {
			this.message = message;
			return this;
		}

		public SimpleDialogBuilder setPositiveButtonText(int resId) {
			return setPositiveButtonText(context.getString(resId));
		}

		public SimpleDialogBuilder setPositiveButtonText(CharSequence text) {
			this.positiveButtonText = text;
			return this;
		}

		public SimpleDialogBuilder setNegativeButtonText(CharSequence text) {
			this.negativeButtonText = text;
			return this;
		}

		public SimpleDialogBuilder setPerformBackOnDismiss(boolean performBack) {
			this.performBackOnDismiss = performBack;
			return this;
		}

		@Override
		protected SimpleDialogFragment createFragment() {
			return new SimpleDialogFragment();
		}

		@Override
		protected void fillArguments(Bundle args) {
			args.putCharSequence(ARG_MESSAGE, message);
			args.putCharSequence(ARG_POSITIVE, positiveButtonText);
			args.putCharSequence(ARG_NEGATIVE, negativeButtonText);
			args.putBoolean(ARG_BACK_ON_DISMISS, performBackOnDismiss);
		}
	}
}
