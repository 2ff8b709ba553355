/*
 * Downloads a bitmap from the first String passed to execute on a background thread, then shows it
 * on the UI thread in the ImageView set beforehand, if any.
 */
package com.myapp.jfq.offer;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

public final class ImageLoadTask extends AsyncTask {
	private ImageView imageView;
	
	public final void setImageView(ImageView imgView) {
		imageView = imgView;
	}

	protected final Object doInBackground(Object[] params) {
		return OfferApi.downloadBitmap(((String[])params)[0]);
	}
	
	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap)result;
		if(imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

}
