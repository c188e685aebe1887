/*
 * Animates a seven-frame sequence: each drawable resource is decoded into a bitmap once at
 * construction, and each draw pass paints one frame at the view's top-left corner. Every onDraw
 * requests another redraw, so the view keeps redrawing while it is shown. The frame index advances
 * only after more than 100 ms of uptime have passed since the last advance.
 */
package fr.dorvelor.core.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import fr.dorvelor.core.DrawableIds;

public class AnimatedArrows extends View {

	/**
	 * Zero means no frame has been timed yet, so the first onDraw stores the current uptime here
	 * instead of advancing.
	 */
	long lastFrameTime = 0;
	private int[] frameResIds = new int[] {  DrawableIds.gif0, DrawableIds.gif1, DrawableIds.gif2, DrawableIds.gif3, DrawableIds.gif4, DrawableIds.gif5, DrawableIds.gif6 };
	private Bitmap[] frames;
	private int frameIndex;
	private Paint paint;

	public AnimatedArrows(Context context, AttributeSet attrs, int defaultInt) {
		super(context, attrs, defaultInt);
		frameIndex = 0;
		paint = new Paint();
		loadFrames();
	}
	
	public AnimatedArrows(Context context, AttributeSet attrs) {
		super(context, attrs);
		frameIndex = 0;
		paint = new Paint();
		loadFrames();
	}
	
	public AnimatedArrows(Context context) {
		super(context);
		frameIndex = 0;
		paint = new Paint();
		loadFrames();
	}
	
	private void loadFrames() {
		frames = new Bitmap[frameResIds.length];
		for (int i = 0; i < frameResIds.length; i++) {
			frames[i] = BitmapFactory.decodeResource(this.getResources(), frameResIds[i]);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (frames != null) {
			long currentTime = SystemClock.uptimeMillis(); 
			if (lastFrameTime == 0) {
				lastFrameTime = currentTime;
			}
			// Strictly greater than 100 ms: a draw exactly 100 ms after the last advance keeps the
			// same frame, and with seven frames index 6 wraps to 0.
			if (currentTime - lastFrameTime > 100) {
				frameIndex = (frameIndex + 1) % frames.length;
				lastFrameTime = currentTime;
			}

			canvas.drawBitmap(frames[frameIndex], 0, 0, null);
			
			this.invalidate();
		}
	}

}
