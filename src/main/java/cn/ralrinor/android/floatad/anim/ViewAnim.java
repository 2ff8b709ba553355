/*
 * One move step of a float-ad animation. It shifts the window's layout params by a dp offset
 * converted to pixels, then updates the window. The params object is shared and changed in place,
 * so successive moves add up.
 */
package cn.ralrinor.android.floatad.anim;

import android.content.Context;
import android.view.WindowManager;

import cn.ralrinor.android.floatad.events.FloatAdView;
import cn.ralrinor.android.util.AdLog;

/**
 * Moves the float window by the item's dx,dy (dp).
 */
class ViewAnim extends AnimTask {
	private final WindowManager.LayoutParams params;
	private final FloatAdView view;
	private final int dx;
	private final int dy;

	ViewAnim(WindowManager.LayoutParams params, FloatAdView view, AnimItem item) {
		super(item.getDuration());
		this.params = params;
		this.view = view;
		// The item's data holds the fields after the type, so data[0] is the duration and data[1]
		// and data[2] are dx and dy.
		dx = Integer.parseInt(item.getData()[1]);
		dy = Integer.parseInt(item.getData()[2]);
	}

	@Override
	public void run() {
		// dp becomes px by density and is truncated. For example, dx 10 at density 2.5 moves the
		// window 25 px.
		params.x += (int) (dx * view.getDensity());
		params.y += (int) (dy * view.getDensity());
		// If the window update fails, the error is logged and not thrown, and the params keep the
		// new offset.
		try {
			((WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(view, params);
		} catch (Exception e) {
			AdLog.e("", "ViewAnim", e);
		}
	}
}
