package cn.ralrinor.android.util;

import android.app.AlertDialog;
import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.ralrinor.android.model.AdRequest;
import cn.ralrinor.android.task.AdTasks;

/**
 * 根据WebView当前进度上报广告状态
 */
public class ProgressWebChromeClient extends WebChromeClient {

	private final AdRequest ad;
	private final ProgressBar progressBar;
	private boolean shouldHandleProgress = true;
	private boolean firstProgress = true;
	private boolean loadReported = false;
	// 0 或 1，决定上报方式
	private final int pageType;
	private Context context;
	

	public ProgressWebChromeClient(Context context, ProgressBar progressBar, AdRequest ad,int pageType) {
		this.ad = ad;
		this.pageType = pageType;
		this.progressBar = progressBar;
		this.context = context;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		try {
			// The dialog cannot be cancelled, so the JsResult is always confirmed through the OK
			// button and the page script does not stay blocked.
			AlertDialog.Builder dialog = new AlertDialog.Builder(view.getContext()).setTitle("").setMessage(message).setPositiveButton("OK",new JsAlertClickListener(this, result));
			dialog.setCancelable(false);
			dialog.create();
			dialog.show();
			return true;
		} catch (Exception e) {
		}
		// Reached only when building or showing the dialog throws; the default WebView handling
		// takes over.
		return super.onJsAlert(view, url, message, result);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		try {
			AdLog.debug("shouldOverrideUrlLoading", pageType+"");
			progressBar.setProgress(newProgress);
			// Each report is sent at most once per client: pageType 0 clears this flag once progress
			// passes 90, pageType 1 once it passes 60.
			if (shouldHandleProgress) {
				if (pageType == 0) {
					if (firstProgress) {
						firstProgress = false;
					}
					// The first progress above 60 reports with count 4, the first above 90 with
					// count 5 and clears shouldHandleProgress, so later callbacks skip this block;
					// a single jump past 90 sends both in the same call.
					if (newProgress > 60 && !loadReported) {
						loadReported = true;
						AdTasks.startAdRequestWithCount(context,ad, 4);
					}
					if (newProgress > 90) {
						shouldHandleProgress = false;
						AdTasks.startAdRequestWithCount(context,ad, 5);
					}
				}
				if (pageType == 1) {
					if (newProgress > 60) {
						shouldHandleProgress = false;
						if (firstProgress) {
							// For pageType 1 only the first pass above 60 triggers this call;
							// firstProgress guards it along with shouldHandleProgress.
							AdTasks.startReportRetry(context, "0", "0", "nullnull00", 0);
							firstProgress = false;
						}
					}
				}
			}
		} catch (Exception e) {
		}

		super.onProgressChanged(view, newProgress);
	}
}
