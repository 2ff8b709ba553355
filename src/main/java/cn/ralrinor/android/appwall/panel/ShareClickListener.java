package cn.ralrinor.android.appwall.panel;

import android.text.TextUtils;
import android.view.View;

import cn.ralrinor.android.util.DensityUtil;

/**
 * Shares the url given to the title bar as plain text through the system chooser.
 */
class ShareClickListener implements View.OnClickListener {
	final TitleBarView titleBar;
	private final String shareUrl;
	ShareClickListener(TitleBarView titleBarView, String shareUrl){
		this.titleBar=titleBarView;
		this.shareUrl = shareUrl;
	}
	@Override
	public void onClick(View v) {
		// With a null or empty url the click is ignored.
		if (!TextUtils.isEmpty(shareUrl))
			DensityUtil.shareContent(titleBar.getContext(),
					"text/*", "Share", shareUrl);
	}
}
