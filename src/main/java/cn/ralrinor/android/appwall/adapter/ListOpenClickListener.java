/*
 * Click handler that opens an installed app by the package name fixed at construction, using the
 * owning adapter's context.
 */
package cn.ralrinor.android.appwall.adapter;

import android.view.View;

import cn.ralrinor.android.util.AppInstallChecker;

/**
 * Opens a list row's installed app.
 */
class ListOpenClickListener implements View.OnClickListener {
	final ListAppAdapter owner;
	private final String packagename;

	ListOpenClickListener(ListAppAdapter owner, String packagename) {
		this.owner = owner;
		this.packagename = packagename;
	}

	@Override
	public void onClick(View v) {
		AppInstallChecker.openApp(owner.context, packagename);
	}
}
