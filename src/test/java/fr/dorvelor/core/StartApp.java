package fr.dorvelor.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric (README, "Start the app"): starts the local server (unless
 * -Dhotel.server points elsewhere), launches the activity of the manifest's launcher intent, or the
 * app's deep link -Dlink=PATH (for example hotel/PUL001), optionally taps menu entry -Dmenu=N,
 * lets the app settle, prints the visible screen and writes its picture to target/screen.png.
 * Not a test (its name ends in neither Test nor Tests): run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The graphics runtime sets itself up on the first image decoded: here, not on the app's
        // four loader threads at once, where it can fail to find its classes.
        java.io.ByteArrayOutputStream sample = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, sample);
        File file = File.createTempFile("sample", ".png");
        java.nio.file.Files.write(file.toPath(), sample.toByteArray());
        android.graphics.BitmapFactory.decodeFile(file.getPath());
        TestApp.server();
        TestApp.services();
        TestApp.paceFrames();
        Intent intent = TestApp.intent(System.getProperty("link"));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
        Activity activity = controller.get();
        TestApp.settle(Long.getLong("settle", 3000));

        String menu = System.getProperty("menu");
        if (menu != null && menu.length() > 0) {
            TestApp.tapMenuEntry(activity, Integer.parseInt(menu));
            TestApp.settle(Long.getLong("settle", 3000));
        }
        System.out.println(describe(activity));
        File png = new File(System.getProperty("screen", "target/screen.png"));
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        root.draw(canvas);
        // Windows above the activity's (dialogs), dimmed behind and centred as the system shows them.
        List<View> windows = org.robolectric.util.ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        for (View window : windows) {
            if (window != root && window.getVisibility() == View.VISIBLE && window.getWidth() > 0) {
                canvas.drawColor(0x99000000);
                canvas.save();
                canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    /** The screen as a user sees it: the fragments shown, open dialogs, and the visible texts. */
    public static String describe(Activity activity) {
        StringBuilder text = new StringBuilder();
        if (activity instanceof FragmentActivity) {
            List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
            for (int i = 0; fragments != null && i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                boolean dialog = fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                        && ((DialogFragment) fragment).getDialog().isShowing();
                if (fragment != null && (fragment.isVisible() || dialog)) {
                    text.append(fragment instanceof DialogFragment ? "dialog: " : "screen: ")
                            .append(fragment.getClass().getSimpleName()).append('\n');
                    if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                        texts(((DialogFragment) fragment).getDialog().getWindow().getDecorView(), text);
                    }
                }
            }
        }
        texts(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void texts(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("  ").append(((TextView) view).getText().toString().replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView && view.getWidth() == 0)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
