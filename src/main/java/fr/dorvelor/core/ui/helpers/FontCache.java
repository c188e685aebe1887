package fr.dorvelor.core.ui.helpers;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.Hashtable;

/**
 * Process-wide cache keyed by asset path. Entries are never removed.
 */
public class FontCache {

    // Cache en mémoire des typeface déjà chargées depuis les assets.
    private static final Hashtable<String, Typeface> typefaceCache = new Hashtable<>();

    /**
     * @param context le contexte
     * @return la police bold. Gestion du cache.
     */
    public static Typeface getBoldTypeface(final Context context) {
        return FontCache.loadTypeface(context, "fonts/arialbd.ttf");
    }

    /**
     * Charge une police. Gestion du cache
     *
     * @param context Le contexte (pour la {@link android.content.res.AssetManager})
     * @param filename Le chemin du fichier de la police dans les assets.
     * @return la police ou null
     */
    public static Typeface loadTypeface(final Context context, final String filename) {
        // The lock spans containsKey and put, so each path is created at most once even under
        // concurrent calls.
        synchronized (typefaceCache) {
            if (!FontCache.typefaceCache.containsKey(filename)) {
                try {
                    final Typeface t = Typeface.createFromAsset(context.getAssets(),
                            filename);
                    FontCache.typefaceCache.put(filename, t);
                } catch (final Exception e) {

                    // Failures are not cached, so each later call retries the load and returns
                    // null again if it still fails.
                    return null;
                }
            }

            return FontCache.typefaceCache.get(filename);
        }
    }

    /**
     * @param context le context
     * @param textView le text view
     */
    public static void applyTypeface(final Context context, final TextView textView) {
        // Bold views get the cached bold font and others the regular one. A view without a
        // typeface is left unchanged. The equals check avoids a redundant setTypeface.
        if (textView.getTypeface() != null) {
            if (textView.getTypeface().isBold()) {
                if (!textView.getTypeface().equals(FontCache.getBoldTypeface(context))) {
                    textView.setTypeface(FontCache.getBoldTypeface(context));
                }

            } else if (!textView.getTypeface().equals(FontCache.getRegularTypeface(context))) {
                textView.setTypeface(FontCache.getRegularTypeface(context));
            }

        }
    }

    /**
     * @param context le contexte
     * @return la police regular. Gestion du cache.
     */
    public static Typeface getRegularTypeface(final Context context) {
        return FontCache.loadTypeface(context, "fonts/arial.ttf");
    }

}
