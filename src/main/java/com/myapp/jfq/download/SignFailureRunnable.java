package com.myapp.jfq.download;

import android.widget.Toast;

import com.myapp.sdk.model.JsonResult;

/** On the UI thread after a refused sign-in: the server's message. */
final class SignFailureRunnable implements Runnable {
	private final SignTask task;
	private final JsonResult result;

	SignFailureRunnable(SignTask task, JsonResult result) {
		this.task = task;
		this.result = result;
	}

	public final void run() {
		// Must run on a thread that can show toasts. The server's message is appended unchanged.
		Toast.makeText(task.context, "签到失败: " + result.getMessage(), Toast.LENGTH_LONG).show();
	}
}
