/*
 * Runs on the FloatAdView's handler. The click code triggers onAdClick; any other message,
 * including refreshAdView's message 0, starts the ad's animation script.
 */
package cn.ralrinor.android.floatad.events;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralrinor.android.floatad.anim.AnimationEngine;
import cn.ralrinor.android.util.AdLog;

/**
 * 界面处理器
 */
class ViewHandler extends Handler{
	final FloatAdView view;
	ViewHandler(FloatAdView view){
		this.view=view;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		AdLog.d("", "AdFloatView------------->handleMessage");
		if(msg.what==FloatAdView.MSG_WHAT_CLICK_FLOATAD){
			view.onAdClick();
		}else{
			// Animation is skipped while dragging, when there is no ad or when animation is
			// disabled.
			if (view.touchState!=2 
					&&view.ad!=null
					&&view.animEnabled) {
				String cmds = view.ad.getAnimOrder();
				AdLog.d("", "AnimOrder------------>" + cmds);
				if (!TextUtils.isEmpty(cmds)) {
					// Each message builds a new engine; the previous one is stopped by
					// refreshAdView or hideSelf, not here.
					view.animEngine = new AnimationEngine(cmds);
					view.animEngine.play(view.windowParams, view);
				}
			}
		}
	}
}
