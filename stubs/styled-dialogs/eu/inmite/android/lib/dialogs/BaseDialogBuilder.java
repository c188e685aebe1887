/*
 * Stand-in for android-styled-dialogs (eu.inmite.android.lib.dialogs), which no registry serves.
 * Written from the app's calls. What every dialog builder holds: cancelable, request code, target
 * fragment; show() adds the dialog fragment to the given FragmentManager and returns it.
 */
package eu.inmite.android.lib.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public abstract class BaseDialogBuilder<T extends BaseDialogBuilder<T>> {

	static final String ARG_REQUEST_CODE = "request_code";

	protected final Context context;
	private final FragmentManager fragmentManager;
	private boolean cancelable = true;
	private int requestCode;
	private Fragment targetFragment;

	BaseDialogBuilder(Context context, FragmentManager fragmentManager) {
		this.context = context;
		this.fragmentManager = fragmentManager;
	}

	protected abstract T self();

	/** The dialog fragment, its arguments still to be filled by {@link #fillArguments}. */
	protected abstract DialogFragment createFragment();

	protected abstract void fillArguments(Bundle args);

	public T setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return self();
	}

	public T setRequestCode(int requestCode) {
		this.requestCode = requestCode;
		return self();
	}

	public T setTargetFragment(Fragment fragment, int requestCode) {
		this.targetFragment = fragment;
		this.requestCode = requestCode;
		return self();
	}

	public DialogFragment show() {
		DialogFragment fragment = createFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_REQUEST_CODE, requestCode);
		fillArguments(args);
		fragment.setArguments(args);
		fragment.setCancelable(cancelable);
		if (targetFragment != null) fragment.setTargetFragment(targetFragment, requestCode);
		fragment.show(fragmentManager, fragment.getClass().getSimpleName());
		return fragment;
	}
}
