/*
 * Lays out an app's detail page from its AdData. The head row holds the icon and a bold title,
 * followed by the description, an optional screenshot gallery and an action button. The icon loads
 * through an ImageLoader that sets the bitmap on the view when it arrives. Screenshot taps go to a
 * PreviewClickListener, and the button hands the ad to ActivityRouter.openAd.
 */
package cn.ralrinor.android.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrinor.android.appwall.widget.gallery.GalleryView;
import cn.ralrinor.android.icons.ActivityRouter;
import cn.ralrinor.android.model.AdData;
import cn.ralrinor.android.util.DensityUtil;
import cn.ralrinor.android.util.ImageLoadListener;
import cn.ralrinor.android.util.ImageLoader;

/**
 * The detail page of a banner's app: icon, title, description, screenshots (a tap shows them
 * full screen) and a button that opens the ad ("dow:" clickUrl: downloads it).
 */
public class BannerView extends LinearLayout {
	final Context context;
	final AdData adData;

	public BannerView(Context context, AdData adData) {
		super(context);
		this.context = context;
		this.adData = adData;
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		// Ten dp of padding, reused below as the gap between screenshots.
		int pad = DensityUtil.dpToPx(context, 10);
		setPadding(pad, pad, pad, pad);
		LinearLayout head = new LinearLayout(context);
		ImageView icon = new ImageView(context);
		// Whatever loadImage returns is shown at once, and the listener sets the bitmap again when
		// the loader delivers it.
		icon.setImageBitmap(new ImageLoader(context).loadImage(icon, adData.getIconUrl(), new ImageLoadListener() {
			@Override
			public void onImageLoaded(ImageView view, Bitmap bitmap) {
				view.setImageBitmap(bitmap);
			}
		}));
		int side = DensityUtil.dpToPx(context, 48);
		head.addView(icon, new LayoutParams(side, side));
		TextView title = text(adData.getTitle(), 18);
		title.setTypeface(Typeface.DEFAULT_BOLD);
		head.addView(title);
		addView(head);
		addView(text(adData.getDescription(), 14));
		// TextUtils.isEmpty is also true for null, so a banner without screenshots gets no
		// gallery.
		if (!TextUtils.isEmpty(adData.getImages())) {
			GalleryView gallery = new GalleryView(context);
			// The images field is a comma-separated URL list. GalleryView trims each URL, and each
			// screenshot is 200 dp high.
			gallery.setImages(adData.getImages().split(","), DensityUtil.dpToPx(context, 200), pad);
			gallery.setOnItemClickListener(new PreviewClickListener(this));
			addView(gallery);
		}
		Button open = new Button(context);
		// String.valueOf turns a null click URL into "null", so it takes the second label instead
		// of throwing. Only URLs starting with "dow:" get the first label.
		open.setText(String.valueOf(adData.getClickUrl()).startsWith("dow:") ? "下载" : "查看");
		open.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityRouter.openAd(BannerView.this.context, BannerView.this.adData, null);
			}
		});
		addView(open);
	}

	private TextView text(String s, int sp) {
		TextView view = new TextView(context);
		view.setText(s);
		view.setTextSize(sp);
		view.setTextColor(Color.DKGRAY);
		// Eight dp of bottom padding separates the stacked lines of text.
		view.setPadding(0, 0, 0, DensityUtil.dpToPx(context, 8));
		return view;
	}
}
