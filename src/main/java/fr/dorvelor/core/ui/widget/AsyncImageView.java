/*
 * Shows a default drawable, a loader over it, or an image fetched from a URL, driven by a small
 * state machine. IDLE starts a ContentHelper load when a URL is set and moves to LOADING, or goes
 * to DEFAULT when none is set. ImageLoadCallback later hands back a bitmap through setImgBitmap,
 * which switches to IMAGE, or to DEFAULT for a null bitmap. Construction reads the XML attributes
 * before building the child ImageView and ProgressBar, because their size and scale type depend on
 * them, and ends by entering IDLE. A URL given in XML therefore starts loading at once, and a
 * detach followed by an attach loads again.
 */
package fr.dorvelor.core.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import fr.dorvelor.core.ColorResourceIds;
import fr.dorvelor.core.DrawableIds;
import fr.dorvelor.core.R;
import fr.dorvelor.core.brands.ContentHelper;

public class AsyncImageView extends RelativeLayout implements Attachable {

    /**
     * State codes kept in state; -1, the initial value and the value set on detach, means no
     * state, so any setState call from it takes effect.
     */
    private static int STATE_IDLE = 0;
    private static int STATE_DEFAULT = 1;
    private static int STATE_LOADING = 2;
    private static int STATE_IMAGE = 3;

    private static final ScaleType[] SCALE_TYPES = {ScaleType.MATRIX, ScaleType.FIT_XY, ScaleType.FIT_START, ScaleType.FIT_CENTER,
            ScaleType.FIT_END, ScaleType.CENTER, ScaleType.CENTER_CROP, ScaleType.CENTER_INSIDE};

    private Drawable defaultDrawable;
    private String imageUrl;
    private ProgressBar loader = null;
    private ImageView imageView = null;
    private ImageView errorView = null;
    private int legacyCounter = 0;
    private boolean showDefaultWhileLoading = true;
    private boolean showLoader = true;
    private int scaleTypeIndex = 0;
    /**
     * -1 as a layout dimension equals LayoutParams.MATCH_PARENT, so without ivWidth or ivHeight
     * attributes the inner ImageView fills this layout.
     */
    private int ivWidth = -1;
    private int ivHeight = -1;
    private int state = -1;
    /**
     * updateView does nothing but invalidate unless this is true; setState and the setImg methods
     * raise it, and updateView clears it when it finishes.
     */
    private boolean needsUpdate = true;
    private Drawable customDrawable = null;
    /**
     * pristine stays true until the first attach, so isAttached reports true for a view never
     * attached yet and false only between a detach and the next attach.
     */
    private boolean pristine = true;
    private boolean attached = false;

    public AsyncImageView(Context context) {
        super(context);
        readAttributes(null);
        initChildViews(context, null);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initChildViews(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
        initChildViews(context, attrs);
    }

    private void initChildViews(Context context, AttributeSet attrs) {
        // Both children are built with this view's AttributeSet, so the attributes in it reach the
        // ImageView and the ProgressBar as well.
        imageView = new ImageView(getContext(), attrs != null ? attrs : null);
        loader = new ProgressBar(getContext(), attrs != null ? attrs : null);
        loader.setIndeterminate(true);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        loader.setLayoutParams(lp);
        RelativeLayout.LayoutParams ivLp = new RelativeLayout.LayoutParams(ivWidth, ivHeight);
        ivLp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        imageView.setLayoutParams(ivLp);
        imageView.setPadding(0, 0, 0, 0);
        loader.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        // The loader is added after the image, so it is drawn on top of it.
        addView(imageView);
        addView(loader);
        this.setSaveEnabled(false);
        imageView.setSaveEnabled(false);
        loader.setSaveEnabled(false);
        this.setGravity(Gravity.CENTER);
        applyDefaults();
        setState(STATE_IDLE);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray decoded = this.getContext().obtainStyledAttributes(attrs, R.styleable.AsyncImageView);
            this.defaultDrawable = decoded.getDrawable(R.styleable.AsyncImageView_defaultSrc);
            this.imageUrl = decoded.getString(R.styleable.AsyncImageView_imageUrl);
            this.showDefaultWhileLoading = decoded.getBoolean(R.styleable.AsyncImageView_showDefaultWhileLoading,
                    showDefaultWhileLoading);
            this.showLoader = decoded.getBoolean(R.styleable.AsyncImageView_showLoader, showLoader);
            this.scaleTypeIndex = decoded.getInt(R.styleable.AsyncImageView_scaleType, scaleTypeIndex);
            this.ivWidth = decoded.getLayoutDimension(R.styleable.AsyncImageView_ivWidth, ivWidth);
            this.ivHeight = decoded.getLayoutDimension(R.styleable.AsyncImageView_ivHeight, ivHeight);
            decoded.recycle();
        }
    }

    private void applyDefaults() {
        if (this.defaultDrawable == null) {
            // Without a defaultSrc attribute, the brand background colour resource becomes the
            // default drawable.
            this.defaultDrawable = getResources().getDrawable(ColorResourceIds.brand_background_color);
        }
        // An out-of-range index falls back to 0, MATRIX; for example 9 becomes 0, while 3 selects
        // FIT_CENTER.
        if (this.scaleTypeIndex < 0 || this.scaleTypeIndex >= SCALE_TYPES.length) {
            this.scaleTypeIndex = 0;
        }
        imageView.setScaleType(SCALE_TYPES[scaleTypeIndex]);
    }

    private void updateView() {
        invalidate();
        // Recursive calls below run while needsUpdate is still true, because only the outermost
        // call clears it. For example, IDLE with a URL starts the load, moves to LOADING and
        // recurses once to show the default or blank image and the loader.
        if (needsUpdate) {
            if (customDrawable == null) {
                if (state == STATE_IDLE) {
                    if (imageUrl != null) {
                        // The callback keeps the URL requested here, so a bitmap that arrives
                        // after setImgUrl has changed the URL is dropped.
                        ContentHelper.loadImage(getContext(), imageUrl, this, new ImageLoadCallback(this, imageUrl));
                        state = STATE_LOADING;
                        updateView();
                    } else {
                        state = STATE_DEFAULT;
                        updateView();
                    }
                } else if (state == STATE_DEFAULT) {
                    imageView.setImageDrawable(defaultDrawable);
                    // DEFAULT hides only the loader, so an error icon shown by showErrorIcon stays
                    // visible.
                    loader.setVisibility(View.GONE);
                } else if (state == STATE_LOADING) {
                    if (showDefaultWhileLoading) {
                        imageView.setImageDrawable(defaultDrawable);
                    } else {
                        imageView.setImageDrawable(null);
                    }
                    if (showLoader) {
                        loader.setVisibility(View.VISIBLE);
                        if (errorView != null) {
                            errorView.setVisibility(View.GONE);
                        }
                    } else {
                        loader.setVisibility(View.GONE);
                        if (errorView != null) {
                            errorView.setVisibility(View.GONE);
                        }
                    }
                } else if (state == STATE_IMAGE) {
                    // Inside this branch customDrawable is null, so IMAGE without a custom
                    // drawable falls back to DEFAULT.
                    if (customDrawable != null) {
                        imageView.setImageDrawable(customDrawable);
                    } else {
                        state = STATE_DEFAULT;
                        updateView();
                    }
                }
            } else {
                // A custom drawable overrides whatever state was set and forces IMAGE.
                state = STATE_IMAGE;
                imageView.setImageDrawable(customDrawable);
            }
            if (state == STATE_IMAGE) {
                loader.setVisibility(View.GONE);
                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }
            }
        }
        needsUpdate = false;
    }

    private void setState(int newState) {
        // A repeated state is ignored; callers that must redraw an unchanged state set state and
        // needsUpdate directly, as setImgBitmap does.
        if (state != newState) {
            state = newState;
            needsUpdate = true;
            updateView();
        }
    }

    @Override
    public boolean isAttached() {
        return pristine || attached;
    }

    /**
     * The cross icon view is created once and added last, so it sits above the loader; later calls
     * only show it again.
     */
    public void showErrorIcon() {
        if (errorView == null) {
            errorView = new ImageView(getContext());
            errorView.setScaleType(ScaleType.CENTER_INSIDE);
            errorView.setImageResource(DrawableIds.cross);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            addView(errorView, lp);
        }
        loader.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    public Drawable getDrawable() {
        return imageView.getDrawable();
    }

    public String getImgUrl() {
        return imageUrl;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.pristine = false;
        this.attached = true;
        // The constructor already moved the state on to LOADING or DEFAULT, so the first attach
        // does not reload; only the -1 set by a detach triggers a new IDLE pass.
        if (state == -1) {
            setState(STATE_IDLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
        // Detaching drops the custom drawable, clears the image and resets the state, so
        // reattaching reloads the image.
        this.customDrawable = null;
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
        this.state = -1;
    }

    public void setDefaultImg(Drawable drawable) {
        this.defaultDrawable = drawable;
        // Re-entering IDLE starts a load when a URL is set and no custom image is held; otherwise
        // it shows the new default.
        setState(STATE_IDLE);
    }

    public void setImageScaleType(ScaleType scaleType) {
        if (imageView != null) {
            imageView.setScaleType(scaleType);
        }
    }

    /**
     * A null bitmap, which ImageLoadCallback passes through unchanged, clears any custom image and
     * shows the default.
     */
    public void setImgBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            this.customDrawable = null;
            setState(STATE_DEFAULT);
        } else {
            this.customDrawable = new BitmapDrawable(getResources(), bitmap);
            // This bypasses setState, so a new bitmap replaces the old one even when the view is
            // already in IMAGE.
            state = STATE_IMAGE;
            needsUpdate = true;
            updateView();
        }
    }

    public void setImgDrawable(Drawable drawable) {
        this.customDrawable = drawable;
        state = STATE_IMAGE;
        needsUpdate = true;
        updateView();
    }

    public void setImgUrl(String imgUrl) {
        // A null URL after a non-null one clears to the default, and an unchanged URL does
        // nothing, so the same image is not loaded twice. A new URL, or null when none was set,
        // re-enters IDLE.
        if (this.imageUrl != null && imgUrl == null) {
            if (imgUrl == null) {
                this.customDrawable = null;
                this.imageUrl = null;
                setState(STATE_DEFAULT);
            }
        } else if (this.imageUrl == null || !this.imageUrl.equals(imgUrl)) {
            this.customDrawable = null;
            this.imageUrl = imgUrl;
            setState(STATE_IDLE);
        }
    }

    public void setIvHeight(int ivHeight) {
        this.ivHeight = ivHeight;
        if (imageView != null) {
            // The params are rebuilt from both stored dimensions plus the centering rule, so the
            // other dimension and the centering survive.
            RelativeLayout.LayoutParams ivLp = new RelativeLayout.LayoutParams(ivWidth, ivHeight);
            ivLp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            imageView.setLayoutParams(ivLp);
        }
    }

    public void setIvWidth(int ivWidth) {
        this.ivWidth = ivWidth;
        if (imageView != null) {
            RelativeLayout.LayoutParams ivLp = new RelativeLayout.LayoutParams(ivWidth, ivHeight);
            ivLp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            imageView.setLayoutParams(ivLp);
        }
    }

    public void setScaleType(ScaleType scaleType) {
        this.imageView.setScaleType(scaleType);
    }

    public void setShowDefaultWhileLoading(boolean showDefaultWhileLoading) {
        // Re-entering IDLE applies the new setting and starts a new load when a URL is set and no
        // custom image is held.
        this.showDefaultWhileLoading = showDefaultWhileLoading;
        setState(STATE_IDLE);
    }

    public void setShowLoader(boolean showLoader) {
        this.showLoader = showLoader;
        setState(STATE_IDLE);
    }
}
