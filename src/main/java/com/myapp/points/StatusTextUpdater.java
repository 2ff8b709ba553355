package com.myapp.points;

final class StatusTextUpdater implements Runnable {
    private AppListLoader parent;

    StatusTextUpdater(AppListLoader p) {
        this.parent = p;
    }

    public final void run() {
        if (AppConfig.debug) {
            this.parent.activity.titleView.setText(AppConfig.tabTitle + "(debug)");
        } else {
            this.parent.activity.titleView.setText(AppConfig.tabTitle);
        }
    }
}
