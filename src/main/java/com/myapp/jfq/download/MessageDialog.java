package com.myapp.jfq.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.widget.Toast;

/**
 * A message to the user: a dialog that closes itself after the given seconds when the context
 * is an Activity, else a toast (receivers and services have no window).
 */
public final class MessageDialog implements Runnable {
	private final Context context;
	private final String message;
	private final int seconds;
	private Handler handler;

	public MessageDialog(Context context, String message, int seconds) {
		this.context = context;
		this.message = message;
		this.seconds = seconds;
	}

	/**
	 * run executes on this handler's thread, which must be able to show windows, in practice the
	 * main thread.
	 */
	public void show(Handler handler) {
		this.handler = handler;
		handler.post(this);
	}

	public void run() {
		// A null message shows as empty text.
		CharSequence text = Html.fromHtml(message == null ? "" : message);
		if (context instanceof Activity) {
			AlertDialog dialog = new AlertDialog.Builder(context).setMessage(text)
					.setPositiveButton("确定", null).show();
			// Dismisses after the delay, e.g. 30 seconds is 30000 ms. If the user closed the
			// dialog first, the later dismiss does nothing.
			handler.postDelayed(dialog::dismiss, seconds * 1000L);
		} else {
			Toast.makeText(context, text, Toast.LENGTH_LONG).show();
		}
	}
}
