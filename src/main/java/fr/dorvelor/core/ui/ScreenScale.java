/*
 * Converts sizes between fixed reference widths and the device's screen width, and truncates each
 * result to whole pixels. The scaleTo methods clamp a ratio to 0..1 and scale it by the screen
 * width, while the last two convert between a 661-unit scale and a 1080-unit scale.
 */
package fr.dorvelor.core.ui;

import android.content.Context;

import fr.dorvelor.core.AppUtils;

public class ScreenScale {

    /**
     * Example: a ratio of 0.5 on a screen 1080 pixels wide gives 0.5 * 1080 / 1080 * 472 = 236. A
     * ratio of 1.7 is clamped to 1.
     */
    public static int scaleTo472(Context context, float ratio) {
        return (int) (Math.min(Math.max(ratio, 0f), 1f) * ((float) AppUtils.getScreenWidth(context)) / 1080f * 472f);
    }

    public static int scaleTo392(Context context, float ratio) {
        return (int) (Math.min(Math.max(ratio, 0f), 1f) * ((float) AppUtils.getScreenWidth(context)) / 640f * 392f);
    }

    public static int scaleTo180(Context context, float ratio) {
        return (int) (Math.min(Math.max(ratio, 0f), 1f) * ((float) AppUtils.getScreenWidth(context)) / 346f * 180f);
    }

    public static int scaleTo661(Context context, float ratio) {
        return (int) (Math.min(Math.max(ratio, 0f), 1f) * ((float) AppUtils.getScreenWidth(context)) / 1080f * 661f);
    }

    /**
     * Both conversions truncate, so a round trip can lose a pixel: toDesignUnits(100) gives 61,
     * and toScreenPixels(61) gives 99.
     */
    public static int toScreenPixels(int value) {
        return (int) ((float) value / 661.0f * 1080.0f);
    }

    public static int toDesignUnits(int value) {
        return (int) ((float) value / 1080.0f * 661.0f);
    }

}
