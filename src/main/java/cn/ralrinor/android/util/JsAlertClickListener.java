package cn.ralrinor.android.util;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Positive-button handler for a JavaScript alert dialog. Confirming the held JsResult lets the
 * page's alert() call return, so its script can continue.
 */
class  JsAlertClickListener implements DialogInterface.OnClickListener {
    final ProgressWebChromeClient owner;
    private final JsResult jsResult;

    JsAlertClickListener(ProgressWebChromeClient client, JsResult jsResult) {
        this.owner = client;
        this.jsResult = jsResult;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.jsResult.confirm();
    }
    
}
