/*
 * Lays the parts out top to bottom on a white background, with the head row fixed at 80 dp high
 * and the text padded 15 dp. The gallery is added only when the item has image URLs. The icon
 * loads asynchronously and arrives through onImageLoaded, and gallery taps go to whatever
 * previewListener returns, so a subclass can change them.
 */
package cn.ralrinor.android.appwall.panel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrinor.android.appwall.item.AppItemView;
import cn.ralrinor.android.appwall.widget.gallery.GalleryItemClickListener;
import cn.ralrinor.android.appwall.widget.gallery.GalleryView;
import cn.ralrinor.android.model.AppWallGridData;
import cn.ralrinor.android.util.DensityUtil;
import cn.ralrinor.android.util.ImageLoadListener;
import cn.ralrinor.android.util.ImageLoader;

/**
 * The detail of an app of the wall: the title bar (sharing its download link), the app as in its
 * row, its description and its screenshots, which a tap shows full screen.
 */
public class GridPanel extends LinearLayout implements ImageLoadListener {
	final Context context;
	final AppWallGridData imageSource;

	public GridPanel(Context context, AppWallGridData data) {
		super(context);
		this.context = context;
		imageSource = data;
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		// Being clickable, the panel takes touches itself, so taps on it do not reach the wall
		// rows beneath when it is laid over them.
		setClickable(true);
		addView(new TitleBarView(context, data.getDownloadUrl()));
		AppItemView head = new AppItemView(context);
		head.getTitleView().setText(data.getTitle());
		head.getDescView().setText(data.getDescription());
		head.getUserCountView().setText(data.getDownloadCount());
		// The download link goes to the title bar instead, so the head row's button is hidden.
		head.getDownloadButton().setVisibility(View.GONE);
		head.getIconView().setImageBitmap(new ImageLoader(context).loadImage(head.getIconView(), data.getIconUrl(), this));
		addView(head, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 80)));
		int pad = DensityUtil.dpToPx(context, 15);
		TextView description = new TextView(context);
		description.setText(data.getDescription());
		description.setTextColor(Color.DKGRAY);
		description.setPadding(pad, pad, pad, pad);
		addView(description);
		if (!TextUtils.isEmpty(data.getImageUrls())) {
			GalleryView gallery = new GalleryView(context);
			// The URLs are comma-separated, so "a.png,b.png" gives two images. The gallery is also
			// passed 200 dp and the 15 dp padding.
			gallery.setImages(data.getImageUrls().split(","), DensityUtil.dpToPx(context, 200), pad);
			gallery.setOnItemClickListener(previewListener());
			gallery.setPadding(pad, 0, 0, 0);
			addView(gallery);
		}
	}

	/**
	 * Overridden by DetailPanel to return a CardPreviewListener instead.
	 */
	GalleryItemClickListener previewListener() {
		return new ListPreviewListener(this);
	}

	@Override
	public void onImageLoaded(ImageView imageView, Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}
}
