package cn.ralrinor.android.appwall.adapter;

import android.view.View;

import cn.ralrinor.android.util.AppInstallChecker;

/**
 * Launches the installed app with the stored package name through AppInstallChecker, using the
 * owning grid adapter's context.
 */
class OpenClickListener implements View.OnClickListener {
    final GridAppAdapter owner;
	private final String packagename;

    OpenClickListener(GridAppAdapter owner,String packagename) {
        this.owner = owner;
		this.packagename = packagename;
	}

	@Override
	public void onClick(View v) {
		AppInstallChecker.openApp(owner.context, packagename);
	}
}
