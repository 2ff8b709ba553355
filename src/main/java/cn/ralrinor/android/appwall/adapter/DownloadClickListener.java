package cn.ralrinor.android.appwall.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.ralrinor.android.model.AdRequest;
import cn.ralrinor.android.task.AdTasks;
import cn.ralrinor.android.util.AdLog;
import cn.ralrinor.android.util.AppInstallChecker;

/**
 * Handles the download button of a grid row. When the URL is non-empty, it takes the AdRequest at
 * this row's position from the wall's second loader if isShowSecond() is true, or from the first
 * otherwise. It reports that request with count 72 and then starts downloading the URL. The
 * position must still index the loader list the row was built from.
 */
class DownloadClickListener implements View.OnClickListener {
    final GridAppAdapter owner;
	private final String url;
	private final int position;

    DownloadClickListener(GridAppAdapter owner,final String url, final int position) {
        this.owner = owner;
		this.url = url;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		AdLog.debug("btnDownLoad", position+url);
		AdLog.debug("btnDownLoad", owner.wall.isShowSecond()+"");
		if(owner.wall.isShowSecond()){
			// An empty or null URL makes the click do nothing at all: no report and no download.
			if (!TextUtils.isEmpty(url)) {
				AdTasks.startAdRequestWithCount(owner.context,(AdRequest) owner.wall.getLoaderB().getItems().get(position), 72);
				AppInstallChecker.startDownload(owner.context, (AdRequest) owner.wall.getLoaderB().getItems().get(position), url);
			}
		}else{
			if (!TextUtils.isEmpty(url)) {
				AdTasks.startAdRequestWithCount(owner.context,(AdRequest) owner.wall.getLoaderA().getItems().get(position), 72);
				AppInstallChecker.startDownload(owner.context, (AdRequest) owner.wall.getLoaderA().getItems().get(position), url);
			}
		}
	}
}
