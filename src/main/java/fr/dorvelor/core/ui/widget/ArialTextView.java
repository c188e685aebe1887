/*
 * TextView whose three constructors hand the view to FontCache.applyTypeface, except in
 * layout-editor preview, where isInEditMode is true and the stock typeface stays.
 */
package fr.dorvelor.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import fr.dorvelor.core.ui.helpers.FontCache;

public class ArialTextView extends TextView {

    public ArialTextView(Context context) {
        super(context);
        applyFont(null);

    }

    public ArialTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(attrs);
    }

    public ArialTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(attrs);
    }

    private void applyFont(AttributeSet attrs) {
        if (!isInEditMode()) {
            FontCache.applyTypeface(getContext(), this);
        }
    }

}
