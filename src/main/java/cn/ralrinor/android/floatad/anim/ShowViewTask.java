/*
 * Runs after the engine's last animation group and restores the view's current image, but only
 * while the view is visible and not being dragged.
 */
package cn.ralrinor.android.floatad.anim;

import android.view.View;

import cn.ralrinor.android.util.AdLog;

class ShowViewTask implements Runnable {
	final AnimationEngine engine;
	ShowViewTask(AnimationEngine engine) {
		this.engine = engine;
	}

	@Override
	public void run() {
		AdLog.d("", "controler----------->show");
		if(engine.view!=null&&engine.view.getVisibility()==View.VISIBLE
				&& !engine.view.isMoving()){
			engine.view.showCurrentImage(true);
		}
	}
}
