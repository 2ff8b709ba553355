/*
 * Sets the loader activity's title to AppConfig.tabTitle, adding a debug suffix when
 * AppConfig.debug is on.
 */
package com.myapp.points;

final class StatusTextUpdater implements Runnable {
    private AppListLoader parent;

    StatusTextUpdater(AppListLoader parent) {
        this.parent = parent;
    }

    public final void run() {
        if (AppConfig.debug) {
            // The title view must only be changed on the UI thread, so this is run as a posted
            // task.
            this.parent.activity.titleView.setText(AppConfig.tabTitle + "(debug)");
        } else {
            this.parent.activity.titleView.setText(AppConfig.tabTitle);
        }
    }
}
