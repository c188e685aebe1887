package fr.dorvelor.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.EditText;
import android.view.animation.Animation;
import android.widget.ListView;

import com.a.a.a.service.HttpService;
import com.dorvelor.api.client.SessionManager;
import com.evriza.capptain.android.service.AppContext;
import com.evriza.capptain.android.service.CapptainService;
import com.evriza.capptain.utils.CapptainUtils;
import com.hotel.api.config.HostSetting;

import fr.dorvelor.core.brands.UserDataCache;
import fr.dorvelor.core.loader.AnalyticsHelper;

import fr.dorvelor.core.ui.activity.ContainerActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import server.LocalServer;

/**
 * Starts the app as a user does, for the start runner and the job tests: the local server, the
 * activity of the manifest's launcher intent (or a deep link of the app's scheme), then lets the
 * main looper and the background work settle.
 */
public final class TestApp {

    /** The controller of the activity start() launched last: pause, stop, resume or turn it. */
    public static ActivityController<? extends Activity> controller;

    private TestApp() {
    }

    /** Starts the local server once and points the app's hosts at it (unless already set). */
    public static void server() throws Exception {
        if (System.getProperty(HostSetting.PROPERTY) == null) {
            System.setProperty(HostSetting.PROPERTY, "http://127.0.0.1:" + LocalServer.start(0));
        }
    }

    /**
     * Frames come with the clock, one per frame delay, as a device's display paces them (unpaused,
     * Robolectric runs a requested frame at once, so a screen asking for a layout at each frame
     * never lets the looper go idle).
     */
    public static void paceFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** The launcher intent, or with a link ("hotel/PUL001") the deep link the app's scheme opens. */
    public static Intent intent(String link) {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (link != null && link.length() > 0) {
            String scheme = RuntimeEnvironment.getApplication().getString(R.string.capptain_push_scheme);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + "://" + link)).setComponent(intent.getComponent());
        }
        return intent;
    }

    /**
     * What the system does for the app and Robolectric does not (for every test): the package is
     * signed, its process is listed as running (and new: the SDK's process-wide context is unset),
     * and the manifest's CapptainService is created and bound for the intent its agent binds with.
     */
    public static void services() {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(AppContext.class, "context", null);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] { new Signature("0123abcd") };
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        Intent intent = CapptainUtils.resolveCapptainService(app).setData(Uri.parse("capptain://" + app.getPackageName()));
        CapptainService service = Robolectric.buildService(CapptainService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
    }

    /** The packets the app's analytics/push channel holds for its server, oldest first, one a line. */
    public static String spool(Context context) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("capptain.channel." + context.getPackageName() + ".db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("SELECT xml FROM spool ORDER BY id", null);
        StringBuilder xml = new StringBuilder();
        while (cursor.moveToNext()) {
            xml.append(cursor.getString(0)).append('\n');
        }
        cursor.close();
        db.close();
        return xml.toString();
    }

    /** Starts the app (server included) and waits until it has settled. */
    public static ContainerActivity start(String link) throws Exception {
        server();
        services();
        paceFrames();
        Intent intent = intent(link);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(launcher, intent).setup();
        settle(2000);
        return (ContainerActivity) controller.get();
    }

    /** Runs the main looper (and its clock) while background work comes back. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            frame();
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        frame();
    }

    /** Settles until the condition holds, for at most maxMillis; tells whether it holds. */
    public static boolean settleUntil(BooleanSupplier condition, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            settle(100);
        }
        return condition.getAsBoolean();
    }

    /**
     * Draws every window once at the clock's time, as a device's frame loop does (Robolectric has no
     * surface, so its windows are never drawn and their drawing time stays 0): view animations
     * (fades, slides) advance, end and call their listeners, and a picture shows their end state.
     */
    public static void frame() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View root : new ArrayList<View>(roots)) {
            Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
            if (attachInfo != null && root.getVisibility() == View.VISIBLE) {
                ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
                dropEndedViews(root);
                root.draw(canvas);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in on the account screen (menu entry 7) as a user does, with or without remember-me. */
    public static void login(Activity activity, String email, String password, boolean rememberMe) throws InterruptedException {
        tapMenuEntry(activity, 7);
        settle(1000);
        ((EditText) activity.findViewById(R.id.mailField)).setText(email);
        ((EditText) activity.findViewById(R.id.passwordField)).setText(password);
        ((CheckBox) activity.findViewById(R.id.rememberCheckBox)).setChecked(rememberMe);
        activity.findViewById(R.id.connectBtn).performClick();
        settle(2000);
    }

    /**
     * What a new process of the app starts from: the statics (session, user data and their
     * callbacks, objects read from storage) are gone; what the app stored stays, such as the
     * cookie a remember-me login left in the WebView store and the user data it saved.
     */
    public static void newProcess() {
        HttpService.cookieStore.clear();
        ReflectionHelpers.setField(ReflectionHelpers.getField(SessionManager.getInstance(), "authService"), "authenticated", false);
        for (String name : new String[] {"profileCallbacks", "profile", "reservationCallbacks", "reservations",
                "cardCallbacks", "cards", "cardsForBooking"}) {
            ReflectionHelpers.setStaticField(UserDataCache.class, name, null);
        }
        UserDataCache.initialized = false;
        ((Map<?, ?>) ReflectionHelpers.getStaticField(AnalyticsHelper.class, "OBJECTS")).clear();
        ReflectionHelpers.setStaticField(LocationHelper.class, "instance", null);
    }

    /**
     * Robolectric's animation runner clears a view's animation when it ends; a removed view that was
     * still animating (a popped screen sliding out) then stays among its parent's disappearing views
     * and is drawn for ever. The device's draw pass would let it go at the animation's end: do it.
     */
    private static void dropEndedViews(View view) {
        if (view instanceof ViewGroup) {
            List<View> leaving = ReflectionHelpers.getField(view, "mDisappearingChildren");
            for (View child : leaving == null ? new ArrayList<View>() : new ArrayList<View>(leaving)) {
                if (child.getAnimation() == null) {
                    ReflectionHelpers.callInstanceMethod(view, "finishAnimatingView", ClassParameter.from(View.class, child),
                            ClassParameter.from(Animation.class, null));
                }
            }
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dropEndedViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Taps the menu row whose tag is the given entry number, as the menu's rows carry it. */
    public static void tapMenuEntry(Activity activity, int entry) {
        ListView list = (ListView) activity.findViewById(R.id.menu_listView);
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (Integer.valueOf(entry).equals(row.getTag())) {
                list.performItemClick(row, i, list.getItemIdAtPosition(i));
                return;
            }
        }
        throw new IllegalArgumentException("no menu entry " + entry);
    }
}
