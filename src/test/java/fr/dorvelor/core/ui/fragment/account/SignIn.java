package fr.dorvelor.core.ui.fragment.account;

import android.widget.EditText;

import com.dorvelor.api.client.SessionManager;

import fr.dorvelor.core.R;
import fr.dorvelor.core.TestApp;
import fr.dorvelor.core.ui.activity.ContainerActivity;

/** Logs in or out as a user does, through the account screen (menu entry 7). */
public final class SignIn {

    private SignIn() {
    }

    public static void logIn(ContainerActivity activity, String email, String password) throws Exception {
        logOut(activity);
        TestApp.tapMenuEntry(activity, 7);
        TestApp.settle(1000);
        ((EditText) activity.findViewById(R.id.mailField)).setText(email);
        ((EditText) activity.findViewById(R.id.passwordField)).setText(password);
        activity.findViewById(R.id.connectBtn).performClick();
        TestApp.settle(2500);
    }

    public static void logOut(ContainerActivity activity) throws Exception {
        if (SessionManager.getInstance().isLoggedIn()) {
            TestApp.tapMenuEntry(activity, 7);
            TestApp.settle(1000);
            activity.findViewById(R.id.disconnectBtn).performClick();
            TestApp.settle(1500);
        }
    }
}
