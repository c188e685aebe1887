package com;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Blurs a bitmap off the main thread and hands the copy to a BlurCallback. A downloaded image is
 * first scaled to the given width (the source keeps its ratio); a local one is blurred at its own
 * size. The blur is a box blur of 12 dp, run three times, which comes close to a Gaussian blur.
 */
public class BitmapDecoder extends AsyncTask<Bitmap, Void, Bitmap> {

	private final BlurCallback callback;
	private final int width;
	private final Resources resources;
	private final boolean local;

	public BitmapDecoder(BlurCallback callback, int width, Resources resources, boolean local) {
		this.callback = callback;
		this.width = width;
		this.resources = resources;
		this.local = local;
	}

	@Override
	protected Bitmap doInBackground(Bitmap... bitmaps) {
		Bitmap source = bitmaps[0];
		if (!local && source.getWidth() != width) {
			source = Bitmap.createScaledBitmap(source, width, Math.max(1, source.getHeight() * width / source.getWidth()), true);
		}
		int radius = Math.max(1, (int) (12 * resources.getDisplayMetrics().density));
		return blur(source, radius);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		callback.onResult(result);
	}

	/**
	 * Returns a blurred copy; the source is left as it is. Each pass averages every pixel with its
	 * neighbours up to radius away, first along the rows, then along the columns.
	 */
	static Bitmap blur(Bitmap source, int radius) {
		int w = source.getWidth();
		int h = source.getHeight();
		int[] pixels = new int[w * h];
		source.getPixels(pixels, 0, w, 0, 0, w, h);
		int[] buffer = new int[w * h];
		for (int pass = 0; pass < 3; pass++) {
			boxBlur(pixels, buffer, w, h, radius, 1, w);
			boxBlur(buffer, pixels, h, w, radius, w, 1);
		}
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, w, 0, 0, w, h);
		return result;
	}

	/**
	 * Blurs `lines` lines of `length` pixels: a pixel of line l at index i sits at
	 * l * lineStep + i * step. Edges repeat the border pixel.
	 */
	private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
		int size = 2 * radius + 1;
		for (int line = 0; line < lines; line++) {
			int start = line * lineStep;
			int a = 0, r = 0, g = 0, b = 0;
			for (int i = -radius; i <= radius; i++) {
				int c = in[start + Math.min(Math.max(i, 0), length - 1) * step];
				a += c >>> 24; r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
			}
			for (int i = 0; i < length; i++) {
				out[start + i * step] = ((a / size) << 24) | ((r / size) << 16) | ((g / size) << 8) | (b / size);
				int add = in[start + Math.min(i + radius + 1, length - 1) * step];
				int sub = in[start + Math.max(i - radius, 0) * step];
				a += (add >>> 24) - (sub >>> 24);
				r += ((add >> 16) & 0xFF) - ((sub >> 16) & 0xFF);
				g += ((add >> 8) & 0xFF) - ((sub >> 8) & 0xFF);
				b += (add & 0xFF) - (sub & 0xFF);
			}
		}
	}
}
