/*
 * Toast runnable posted by ActivationTask when its request or parsing throws.
 */
package com.myapp.points;

import android.widget.Toast;

final class ServerErrorToast implements Runnable {
    private ActivationTask activationTask;

    ServerErrorToast(ActivationTask activationTask) {
        this.activationTask = activationTask;
    }

    public final void run() {
        Toast.makeText(this.activationTask.context, "服务器异常", Toast.LENGTH_LONG).show();
    }
}
