package cn.ralrinor.android.appwall.panel;

import android.content.Context;

import cn.ralrinor.android.appwall.widget.gallery.GalleryItemClickListener;
import cn.ralrinor.android.model.DetailData;

/**
 * The detail page of a DetailData, laid out as GridPanel.
 */
public class DetailPanel extends GridPanel {
	public DetailPanel(Context context, DetailData data) {
		super(context, data);
	}

	@Override
	GalleryItemClickListener previewListener() {
		// Only the screenshot tap handler differs from GridPanel.
		return new CardPreviewListener(this);
	}
}
