/*
 * Toast runnable posted by ActivationTask when the server does not confirm the activation with
 * code 200.
 */
package com.myapp.points;

import android.widget.Toast;

final class AlreadyInstalledToast implements Runnable {
    private ActivationTask activationTask;

    AlreadyInstalledToast(ActivationTask activationTask) {
        this.activationTask = activationTask;
    }

    public final void run() {
        Toast.makeText(this.activationTask.context, "亲，您已经安装过此应用", Toast.LENGTH_LONG).show();
    }
}
