/*
 * Full-screen pager of images, with a centred position label near the bottom that follows the
 * gallery's selection.
 */
package cn.ralrinor.android.appwall.item;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrinor.android.appwall.data.AppItemData;
import cn.ralrinor.android.appwall.widget.gallery.PagerGallery;
import cn.ralrinor.android.util.DensityUtil;

import java.util.ArrayList;

/**
 * The full-screen image pager: the gallery of the images, with "n/N" under it for the image shown.
 */
public class AppListView extends RelativeLayout implements AdapterView.OnItemSelectedListener {
	public final PagerGallery gallery;
	private final TextView indexView;
	private final int count;

	public AppListView(Context context, ArrayList<AppItemData> images) {
		super(context);
		// The count is taken once here, so the label's total stays at the size of the list passed
		// in.
		count = images.size();
		gallery = new PagerGallery(context);
		gallery.setOnItemSelectedListener(this);
		addView(gallery, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indexView = new TextView(context);
		indexView.setTextColor(Color.WHITE);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		params.addRule(CENTER_HORIZONTAL);
		params.bottomMargin = DensityUtil.dpToPx(context, 20);
		// Added after the gallery, so the label draws over the images, 20 dp above the bottom
		// edge.
		addView(indexView, params);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Positions start at 0, so the third of five images reads "3/5".
		indexView.setText((position + 1) + "/" + count);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// With no selection the label is emptied.
		indexView.setText("");
	}
}
