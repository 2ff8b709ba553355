/*
 * Draws a GIF from a file path. If it decodes as a Movie, it loops against the uptime clock and
 * asks for a redraw on every frame. Otherwise it draws a still decoded bitmap, and both sizes read
 * 0 when neither decode worked.
 */
package cn.ralrinor.android.floatad.events;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

/**
 * Plays a GIF file; where the platform can't decode it as a movie, shows its first frame.
 */
class GifView extends View {
	private final Movie movie;
	private final Bitmap frame;

	GifView(Context context, String gifFilePath) {
		super(context);
		movie = gifFilePath == null ? null : Movie.decodeFile(gifFilePath);
		// The bitmap is decoded only when a path was given and the Movie decode returned null, so
		// at most one of the two fields is non-null.
		frame = movie != null || gifFilePath == null ? null : BitmapFactory.decodeFile(gifFilePath);
	}

	int getGifWidth() {
		return movie != null ? movie.width() : frame != null ? frame.getWidth() : 0;
	}

	int getGifHeight() {
		return movie != null ? movie.height() : frame != null ? frame.getHeight() : 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie != null) {
			int duration = movie.duration();
			// For example, a 1000 ms GIF at uptime 12345 ms shows frame time 345, and a zero
			// duration pins time 0 so there is no modulo by zero.
			movie.setTime(duration > 0 ? (int) (SystemClock.uptimeMillis() % duration) : 0);
			movie.draw(canvas, 0, 0);
			invalidate();
		} else if (frame != null) {
			canvas.drawBitmap(frame, 0, 0, null);
		}
	}
}
