/*
 * Positive-button handler for the download confirmation dialog; it hands control back to the
 * DownloadClickListener that built the dialog.
 */
package com.myapp.jfq.download;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {

	private DownloadClickListener parent;

	ConfirmDialogListener(DownloadClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		parent.startDownload();
	}
}
