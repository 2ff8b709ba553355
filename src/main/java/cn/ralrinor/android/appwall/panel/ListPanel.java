package cn.ralrinor.android.appwall.panel;

import android.content.Context;

import cn.ralrinor.android.appwall.widget.gallery.GalleryItemClickListener;
import cn.ralrinor.android.model.ListData;

/**
 * The detail page of a ListData, laid out as GridPanel.
 */
public class ListPanel extends GridPanel {
	public ListPanel(Context context, ListData data) {
		super(context, data);
	}

	/**
	 * Taps on the gallery go to a GalleryPreviewListener bound to this panel, overriding
	 * GridPanel's handler.
	 */
	@Override
	GalleryItemClickListener previewListener() {
		return new GalleryPreviewListener(this);
	}
}
