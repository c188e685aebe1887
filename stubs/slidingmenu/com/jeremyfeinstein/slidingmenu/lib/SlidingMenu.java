/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no registry
 * serves. Written from the app's calls, not from the library's code.
 * It does: a menu view behind the content; the content slides right to show it (toggle, showMenu,
 * showContent) and back; a tap on the slid content closes it; a horizontal drag opens or closes it
 * as the touch mode allows (0 margin, 1 full screen, 2 none); the behind offset leaves that much
 * of the content visible; the menu fades in by the fade degree; open/close listeners run on each
 * change of state.
 * It does not: animate the slide (it moves at once), scale or shadow, or place a menu on the right
 * (only LEFT mode).
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	private static final int TOUCHMODE_MARGIN = 0;
	private static final int TOUCHMODE_NONE = 2;

	public interface OnOpenListener {
		void onOpen();
	}

	public interface OnCloseListener {
		void onClose();
	}

	private final FrameLayout behind;
	private final FrameLayout above;
	private View menu;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindOffset;
	private float fadeDegree;
	private boolean showing;
	private OnOpenListener openListener;
	private OnCloseListener closeListener;
	private final int touchSlop;
	private final int marginWidth;
	private float downX, downY;
	private boolean dragging;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		behind.setVisibility(INVISIBLE);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		marginWidth = (int) (48 * context.getResources().getDisplayMetrics().density);
	}

	/** Puts the view that slides (the activity's content or its whole window). */
	public void setContent(View content) {
		above.removeAllViews();
		above.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Puts the view shown behind the content. */
	public void setMenu(View view) {
		behind.removeAllViews();
		menu = view;
		behind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public View getMenu() {
		return menu;
	}

	public void setMode(int mode) {
		// Only LEFT is used.
	}

	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getContext().getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setOnOpenListener(OnOpenListener listener) {
		openListener = listener;
	}

	public void setOnCloseListener(OnCloseListener listener) {
		closeListener = listener;
	}

	public boolean isMenuShowing() {
		return showing;
	}

	public void toggle() {
		if (showing) showContent(); else showMenu();
	}

	public void showMenu() {
		boolean changed = !showing;
		showing = true;
		slideTo(openWidth());
		if (changed && openListener != null) openListener.onOpen();
	}

	public void showContent() {
		boolean changed = showing;
		showing = false;
		slideTo(0);
		if (changed && closeListener != null) closeListener.onClose();
	}

	private int openWidth() {
		return Math.max(0, getWidth() - behindOffset);
	}

	private void slideTo(float x) {
		above.setTranslationX(x);
		behind.setVisibility(x > 0 || showing ? VISIBLE : INVISIBLE);
		int width = openWidth();
		float open = width == 0 ? (showing ? 1 : 0) : x / width;
		behind.setAlpha(1 - fadeDegree * (1 - open));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		behind.setPadding(0, 0, behindOffset, 0);
		super.onLayout(changed, left, top, right, bottom);
		if (!dragging) slideTo(showing ? openWidth() : 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			// With the menu open, a touch on the slid content is ours (tap closes, drag moves).
			return showing && downX >= above.getTranslationX();
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			boolean allowed = showing || touchModeAbove == TOUCHMODE_FULLSCREEN
					|| (touchModeAbove == TOUCHMODE_MARGIN && downX <= marginWidth);
			if (touchModeAbove != TOUCHMODE_NONE || showing) {
				if (allowed && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
						&& (showing ? dx < 0 : dx > 0)) {
					dragging = true;
					return true;
				}
			}
			return false;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float base = showing ? openWidth() : 0;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Nothing under the finger took the touch: keep it when it may open (or close) the menu.
			return showing || touchModeAbove == TOUCHMODE_FULLSCREEN
					|| (touchModeAbove == TOUCHMODE_MARGIN && ev.getX() <= marginWidth);
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - downX) > touchSlop) dragging = true;
			if (dragging) slideTo(Math.max(0, Math.min(openWidth(), base + ev.getX() - downX)));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean wasDragging = dragging;
			dragging = false;
			if (!wasDragging || above.getTranslationX() < openWidth() / 2f) showContent(); else showMenu();
			return true;
		default:
			return true;
		}
	}
}
