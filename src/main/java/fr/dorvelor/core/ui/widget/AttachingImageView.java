/*
 * ImageView that shows the cross drawable as its background until a bitmap is set. At that point
 * it clears its padding and background so only the bitmap shows. It also tracks attachment through
 * two flags: pristine stays true until the first attach, and attached follows each attach and
 * detach.
 */
package fr.dorvelor.core.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import fr.dorvelor.core.DrawableIds;

@SuppressLint("NewApi")
public class AttachingImageView extends ImageView implements Attachable {

    private boolean pristine = true;
    private boolean attached = false;
    private int fadeDuration = 300;

    public AttachingImageView(Context context) {
        super(context);
        applyPlaceholder();
    }

    public AttachingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyPlaceholder();
    }

    public AttachingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyPlaceholder();
    }

    private void applyPlaceholder() {
        this.setBackgroundResource(DrawableIds.cross);
    }

    @Override
    public boolean isAttached() {
        // A new view reports true, an attached view true, a detached one false, and one attached
        // again true.
        return pristine || attached;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.pristine = false;
        this.attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        setPadding(0, 0, 0, 0);
        // Resource id 0 removes the background, so the cross placeholder does not show behind the
        // bitmap.
        this.setBackgroundResource(0);
        super.setImageBitmap(bm);
    }

}
