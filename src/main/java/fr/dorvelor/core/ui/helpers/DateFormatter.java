/*
 * Formats dates with patterns from the app's string resources (general date or date-time) or with
 * a caller mask, building a new SimpleDateFormat on each call. createDateFormat falls back from a
 * null or invalid mask to the resource date pattern, then to "yyyy/MM/dd". formatDateWith returns
 * "" when the date or format is null or formatting throws.
 */
package fr.dorvelor.core.ui.helpers;

import android.content.Context;

import fr.dorvelor.core.ResourceIds2;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {

    /**
     * The long is read as epoch milliseconds through new Date(long).
     */
    public static String formatDate(final Context c, final long date) {
        return formatDate(c, new Date(date));
    }

    public static String formatDate(final Context c, final Date date) {
        final String pattern = c.getResources().getString(ResourceIds2.general_pattern_date);
        final SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.format(date);

    }

    public static String formatDateWith(final Date date, final SimpleDateFormat format) {
        String desc = "";
        try {
            if (date != null && format != null) {
                desc = format.format(date);
            }
        } catch (Exception ignored) {

        }
        return desc;
    }

    public static SimpleDateFormat createDateFormat(final Context c, final String mask) {

        SimpleDateFormat desc;
        try {
            desc = new SimpleDateFormat(mask);
        } catch (Exception ex) {
            final String pattern = c.getResources().getString(ResourceIds2.general_pattern_date);
            try {
                desc = new SimpleDateFormat(pattern);
            } catch (Exception e) {
                desc = new SimpleDateFormat("yyyy/MM/dd");
            }
        }
        return desc;
    }

    /**
     * Uses the date-time resource pattern; a null date makes format throw.
     */
    public static String formatDateTime(final Context c, final Date date) {

        final String datepattern = c.getResources().getString(ResourceIds2.general_pattern_datetime);

        final SimpleDateFormat dateFormat = new SimpleDateFormat((datepattern));
        return dateFormat.format(date);
    }
}
