package cn.ralrinor.android.appwall.widget.gallery;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * The gallery of the image pager and its adapters: a fling moves one image, as a pager does.
 */
@SuppressWarnings("deprecation")
public class PagerGallery extends Gallery {
	public PagerGallery(Context context) {
		super(context);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A fling becomes one DPAD key press, so it moves exactly one image whatever its speed. A
		// rightward fling goes to the previous image.
		return onKeyDown(velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
	}
}
