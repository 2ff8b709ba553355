/*
 * Negative-button handler for the download confirmation dialog: it logs the press and cancels the
 * dialog, so no download starts.
 */
package com.myapp.jfq.download;

import android.content.DialogInterface;
import android.util.Log;

final class CancelDialogListener implements DialogInterface.OnClickListener {

	CancelDialogListener(DownloadClickListener parent) {
		super();
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		Log.d("====", "IsNegativeButton");
		dialog.cancel();
	}

}
