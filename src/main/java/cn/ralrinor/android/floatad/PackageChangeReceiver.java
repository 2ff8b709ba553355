package cn.ralrinor.android.floatad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * When a package is added or changed, has AdTracker record and report the download ads of it.
 */
final class PackageChangeReceiver extends BroadcastReceiver {
	final AdFloatViewManager manager;

	PackageChangeReceiver(AdFloatViewManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getData() != null) {
			// The scheme-specific part of the package: data URI is the package name. A null ad id
			// matches any ad.
			new AdTracker(manager.appContext).checkInstalls(intent.getData().getSchemeSpecificPart(), null);
		}
	}
}
