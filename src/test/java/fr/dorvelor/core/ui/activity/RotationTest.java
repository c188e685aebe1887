/*
 * Tests the app's rotation behaviour under Robolectric, using three helpers. turn merges an
 * orientation qualifier and pushes a configuration change through the controller TestApp keeps.
 * tilt sends a made-up accelerometer reading to the registered sensor listeners. launch builds the
 * activity the container asked for, so that activity's own sensor handling runs. Each test adds an
 * accelerometer to the shadow sensor manager before starting the app, because tilt looks up the
 * default accelerometer. The results of the launched galleries are handed back to the container by
 * hand before the phone is turned upright again.
 */
package fr.dorvelor.core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.View;

import fr.dorvelor.core.R;
import fr.dorvelor.core.TestApp;
import fr.dorvelor.core.ui.fragment.hotel.HotelFragment;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Turning the phone: the gallery of a hotel, the cards on home; turning it upright again closes them. */
@RunWith(RobolectricTestRunner.class)
public class RotationTest {

    /** Turns the phone: the screen's orientation changes and the activity, which handles it, is told. */
    static void turn(String orientation) {
        // The leading plus merges the orientation into the current qualifiers instead of replacing
        // them, so size and density qualifiers set elsewhere stay in effect.
        RuntimeEnvironment.setQualifiers("+" + orientation);
        // Changing qualifiers alone does not reach the activity; this call delivers the new
        // configuration through the controller TestApp holds for the started activity.
        TestApp.controller.configurationChange();
    }

    /** The accelerometer reading of a phone held at this angle from upright (clockwise). */
    static void tilt(int degrees) {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Shifts the angle so that upright gives 90°. At 0 degrees, x = -9.81·cos 90° = 0 and y =
        // 9.81·sin 90° = 9.81. At 60 degrees the angle is 30°, giving x ≈ -8.50 and y ≈ 4.91.
        double angle = Math.toRadians(90 - degrees);
        // The default accelerometer exists only because each test adds one to the shadow sensor
        // manager first; z stays 0, as for a phone held vertical.
        SensorEvent event = SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                new float[] {(float) (-9.81 * Math.cos(angle)), (float) (9.81 * Math.sin(angle)), 0}).build();
        // The shadow manager hands the event straight to every listener registered with it, so the
        // reaction happens before the next line runs.
        shadowOf(sensors).sendSensorEventToListeners(event);
    }

    /** Launches the activity the app asked for with startActivityForResult. */
    static ActivityController<? extends Activity> launch(ShadowActivity.IntentForResult started) throws Exception {
        // The recorded intent names its target only by class name, so the class is loaded by name;
        // the cast is unchecked because Class.forName returns Class<?>.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName());
        // setup drives the new activity through create, start and resume with the very intent the
        // app sent, so it sees the same extras.
        ActivityController<? extends Activity> gallery = Robolectric.buildActivity(type, started.intent).setup();
        TestApp.settle(500);
        return gallery;
    }

    /**
     * A hotel page in landscape asks for DiapoActivity with request code 1 and a non-empty image
     * list. Tilting that gallery back toward upright finishes it with RESULT_OK, and once the
     * result is delivered and the phone is upright, the hotel page is still current.
     */
    @Test
    public void sidewaysOnAHotelShowsItsGalleryUntilTurnedBack() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Registered before the app starts, so the app and tilt both find an accelerometer.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ContainerActivity activity = TestApp.start("hotel/H1001");
        assertTrue(activity.getCurrentFragment() instanceof HotelFragment);

        turn("land");
        // Robolectric records startActivityForResult instead of launching anything; this takes the
        // first recorded request off that queue.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DiapoActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);
        // Only emptiness is checked, so the extra is read as a plain List whatever its element
        // type.
        assertFalse(((List<?>) started.intent.getSerializableExtra("IMG_URL_LIST")).isEmpty());

        ActivityController<? extends Activity> gallery = launch(started);
        // 60 then 30 degrees moves the phone back toward upright: x goes from about -8.50 to -4.91
        // while y rises from 4.91 to 8.50.
        tilt(60);
        tilt(30);
        assertTrue(gallery.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery.get()).getResultCode());
        // Robolectric does not route a finished activity's result to its caller, so the code and
        // data the gallery set are delivered here explicitly.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(gallery.get()).getResultIntent());
        turn("port");
        TestApp.settle(300);
        assertTrue(activity.getCurrentFragment() instanceof HotelFragment);
    }

    /**
     * On the home screen, landscape opens nothing while logged out. After logging in and opening
     * menu entry 1, landscape opens CardGalleryActivity with request code 54. Tilting the other
     * way closes it, and ContainerActivity.cardGalleryShown is cleared.
     */
    @Test
    public void sidewaysOnHomeShowsTheCardsOfAMember() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        TestApp.newProcess();
        ContainerActivity activity = TestApp.start(null);
        turn("land");
        // Logged out, no card: nothing opens.
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
        turn("port");

        TestApp.login(activity, "marie.durand@mail.example", "Paris2024", false);
        TestApp.tapMenuEntry(activity, 1);
        TestApp.settle(1000);
        turn("land");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CardGalleryActivity.class.getName(), started.intent.getComponent().getClassName());
        // The two galleries use different request codes, 1 for the hotel and 54 for the cards, so
        // a result can be matched to its request.
        assertEquals(54, started.requestCode);

        ActivityController<? extends Activity> gallery = launch(started);
        assertTrue(ContainerActivity.cardGalleryShown);
        assertEquals(View.VISIBLE, gallery.get().findViewById(R.id.cardNumberTxtView).getVisibility());
        // 300 then 330 degrees mirrors the first test. At 300 the angle is -210°, giving x ≈ 8.50
        // and y ≈ 4.91. At 330 it is -240°, giving x ≈ 4.91 and y ≈ 8.50: a phone turned the other
        // way coming back upright.
        tilt(300);
        tilt(330);
        assertTrue(gallery.get().isFinishing());
        // Unlike the first test, the gallery is taken down through pause, stop and destroy, so its
        // teardown has run before the flag is checked.
        gallery.pause().stop().destroy();
        // This gallery ends cancelled and without data, so the container gets RESULT_CANCELED with
        // a null intent.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        turn("port");
        assertFalse(ContainerActivity.cardGalleryShown);
    }
}
