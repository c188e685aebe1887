package com;

/**
 * Receives the blurred bitmap of a BitmapDecoder, on the main thread.
 */
public interface BlurCallback {
	void onResult(Object bitmap);
}
