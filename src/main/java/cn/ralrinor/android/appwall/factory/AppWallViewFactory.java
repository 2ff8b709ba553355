/*
 * Builds app-wall screens and installs them into the hosting Activity. The Context given to the
 * constructor must therefore be an Activity for any show method to work. Each show method creates
 * one panel or view from its model object, gives it full-width layout parameters and makes it the
 * Activity's content. Only showAppWall adds its view on top of the existing content instead of
 * replacing it. Every method catches all exceptions: showGridView and showAppWall then return
 * null, and the void methods return with the screen as it was when the failure happened.
 */
package cn.ralrinor.android.appwall.factory;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ralrinor.android.appwall.AppWallListener;
import cn.ralrinor.android.appwall.adapter.PlainGalleryAdapter;
import cn.ralrinor.android.appwall.data.AppItemData;
import cn.ralrinor.android.appwall.item.AppListView;
import cn.ralrinor.android.appwall.item.AppWallView;
import cn.ralrinor.android.appwall.item.RecommendView;
import cn.ralrinor.android.appwall.panel.DetailPanel;
import cn.ralrinor.android.appwall.panel.GridPanel;
import cn.ralrinor.android.appwall.panel.ListPanel;
import cn.ralrinor.android.model.AdData;
import cn.ralrinor.android.model.AppWallGridData;
import cn.ralrinor.android.model.DetailData;
import cn.ralrinor.android.model.ListData;
import cn.ralrinor.android.model.RecommendData;
import cn.ralrinor.android.banner.BannerView;
import cn.ralrinor.android.util.AdLog;

import java.util.ArrayList;

public class AppWallViewFactory {
	
	/**
	 * Shared by all show methods and cast to Activity each time a view is installed, so a
	 * non-Activity context raises ClassCastException, which the method's own catch absorbs.
	 */
	private Context context;

	public AppWallViewFactory(Context context) {
		this.context = context;
	}


	/**
	 * Replaces the whole content with a full-screen GridPanel for appWallAdData and returns it, or
	 * returns null if building or installing the panel threw.
	 */
	public GridPanel showGridView(AppWallGridData appWallAdData) {
		GridPanel panel = null;
		try {
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			panel = new GridPanel(context, appWallAdData);
			((Activity) context).setContentView(panel,
					params);
		} catch (Exception e) {
			panel = null;
		}
		
		return panel;
	}

	/**
	 * Uses addContentView so the wall is layered over whatever the Activity already shows.
	 * onAppWallPresentScreen fires only after the view was added; if anything throws before that,
	 * the listener is not told and null is returned.
	 */
	public AppWallView showAppWall(AppWallListener appWallListener, int pageType) {
		AppWallView currentInstance = null;
		try {
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			currentInstance = new AppWallView(context,appWallListener,pageType);
			((Activity) context).addContentView(
					currentInstance, params);
			if (appWallListener != null) {
				appWallListener.onAppWallPresentScreen();
			}
		} catch (Exception e) {
			currentInstance = null;
		}
		return currentInstance;
	}


	public void showBanner(AdData data) {
		try {
			// Height is WRAP_CONTENT here, as in showRecommend and showList, while the grid, wall
			// and detail screens fill the height; setContentView still replaces the whole content.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			BannerView panel = new BannerView(context, data);
			((Activity) context).setContentView(panel, params);
		} catch (Exception e) {

		}
	}


	public void showRecommend(RecommendData data) {
		try {
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			RecommendView panel = new RecommendView(context, data);
			((Activity) context).setContentView(panel, params);
		} catch (Exception e) {

		}
	}



	public void showDetail(DetailData data) {
		try {
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			DetailPanel panel = new DetailPanel(context, data);
			((Activity) context).setContentView(panel, params);
		} catch (Exception e) {

		}
	}

	

	public void showList(ListData data) {
		try {
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			ListPanel panel = new ListPanel(context, data);
			((Activity)context).setContentView(panel, params);
			
		}catch(Exception e){
			
		}
	}

	/**
	 * Shows a black full-screen pager of the given image URLs, opened at position.
	 */
	public void showAppPager(String[] imageUrls, int position) {
		AdLog.d("DDD", "DOWNLOAD_APK_MODE_OK......");
		try {
			ArrayList<AppItemData> appData = new ArrayList<AppItemData>();
			for (int i = 0; i < imageUrls.length; i++) {
				AppItemData data = new AppItemData(imageUrls[i]);
				appData.add(data);
			}
			// The black root layout becomes the content first and the pager is added into it at
			// the end, so a failure in between leaves an empty black screen.
			RelativeLayout allLayout = new RelativeLayout(context);
			RelativeLayout.LayoutParams allParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			allLayout.setBackgroundColor(Color.BLACK);
			((Activity) context).setContentView(allLayout, allParams);
			AppListView alv = new AppListView(context, appData);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			PlainGalleryAdapter adapter = new PlainGalleryAdapter(context,
					appData, alv.gallery);

			AdLog.d("DDDD", "--" + imageUrls);
			// The adapter is set before setSelection because selecting a position needs the
			// adapter's items; position indexes imageUrls, which holds one AppItemData per URL in
			// the same order.
			alv.gallery.setAdapter(adapter);
			alv.gallery.setSelection(position);

			allLayout.addView(alv, params);
		} catch (Exception e) {

		}

	}

}
