package cn.ralrinor.android.appwall.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.ralrinor.android.model.AdRequest;
import cn.ralrinor.android.task.AdTasks;
import cn.ralrinor.android.util.AppInstallChecker;

/**
 * A list row's download button: reports count 72 for the row's app, then downloads it. The row's
 * app is at the same position in the shown tab's loader.
 */
class ListDownloadClickListener implements View.OnClickListener {
	final ListAppAdapter owner;
	private final String url;
	private final int position;

	ListDownloadClickListener(ListAppAdapter owner, String url, int position) {
		this.owner = owner;
		this.url = url;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// A null or empty URL does nothing: no count is reported and no download starts.
		if (!TextUtils.isEmpty(url)) {
			// The shown tab picks the loader, and position must still be within that loader's
			// items.
			AdRequest app = (AdRequest) (owner.wall.isShowSecond() ? owner.wall.getLoaderB()
					: owner.wall.getLoaderA()).getItems().get(position);
			// The count is reported before the download starts.
			AdTasks.startAdRequestWithCount(owner.context, app, 72);
			AppInstallChecker.startDownload(owner.context, app, url);
		}
	}
}
