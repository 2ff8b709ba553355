/*
 * Row view for a RecommendData: the title, description and icon come from the data, and the
 * download button opens the ad through ActivityRouter.
 */
package cn.ralrinor.android.appwall.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.ralrinor.android.icons.ActivityRouter;
import cn.ralrinor.android.model.RecommendData;
import cn.ralrinor.android.util.ImageLoadListener;
import cn.ralrinor.android.util.ImageLoader;

/**
 * A recommended app, shown as a row of the wall; its button opens the ad.
 */
public class RecommendView extends AppItemView implements View.OnClickListener, ImageLoadListener {
	private final RecommendData data;

	public RecommendView(Context context, RecommendData data) {
		super(context);
		this.data = data;
		getTitleView().setText(data.getTitle());
		getDescView().setText(data.getDescription());
		// Whatever loadImage returns is set at once. When the load completes, onImageLoaded puts
		// the bitmap into the view it is given.
		getIconView().setImageBitmap(new ImageLoader(context).loadImage(getIconView(), data.getIconUrl(), this));
		getDownloadButton().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the download button has this listener, so only a tap on it opens the ad.
		ActivityRouter.openAd(getContext(), data, null);
	}

	@Override
	public void onImageLoaded(ImageView imageView, Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}
}
