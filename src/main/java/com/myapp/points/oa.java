/*
 * Offer wall activity that builds its whole layout in code: a header with a title, and a paged
 * ListView with three footers for loading, error and empty states. Offers are loaded by
 * AppListLoader tasks on the static single-thread scheduler. Each resume resets paging and queues
 * a load at once; onScroll tracks the last visible row and drops the loading footer once the store
 * is finished and not expired, and onScrollStateChanged queues the next page when scrolling stops
 * at adapter.count. Loaders report back through handler for error and empty states and through
 * runOnUiThread for list updates, using the package-private fields below.
 */
package com.myapp.points;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.myapp.jfq.log.AppLogger;
import com.myapp.jfq.offer.CrashLogger;
import com.myapp.jfq.offer.OfferApi;
import com.myapp.jfq.offer.SdkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class oa extends Activity implements
		AbsListView.OnScrollListener {
	/**
	 * One worker thread, so loads queued by resume, scrolling and retry run one after another;
	 * being static, it is shared by every instance of the activity.
	 */
	public static ScheduledExecutorService scheduler = Executors
			.newScheduledThreadPool(1);
	/**
	 * Swapped on the list: loading while pages remain, error after a failed load (tap to retry),
	 * empty when the first page has no items.
	 */
	RelativeLayout footerLoading;
	RelativeLayout footerError;
	RelativeLayout footerEmpty;
	ListView listView;
	AppListAdapter adapter;
	TextView titleView;
	/**
	 * Last visible row index set by onScroll: first visible plus visible count minus 1, e.g. rows
	 * 10 to 19 give 19.
	 */
	private int firstVisible = 0;
	/**
	 * Incremented per scroll-triggered load, then overwritten by AppListLoader with the result's
	 * progress.
	 */
	int requestPage = 0;

	/**
	 * Tap state for DebugToggleListener; lastTapTime 0 means no tap yet.
	 */
	int debugTapCount = 0;
	long lastTapTime = 0L;

	/**
	 * Set in onCreate from the list_type extra; every store lookup through OfferApi.chooseStrategy
	 * uses it.
	 */
	String listType = "";
	
	/**
	 * Created in a field initializer, so it is bound to the looper of the thread building the
	 * activity, the UI thread.
	 */
	final Handler handler = new FooterHandler(this);

	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which runs at the end of onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		RelativeLayout relativeLayout = new RelativeLayout(this);
		relativeLayout.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		relativeLayout.setLayoutParams(params);

		// Without the extra (om.showZhuamobOffer, UserActivity) the wall opens on list "1".
		String listType = getIntent().getStringExtra("list_type");
		this.listType = listType != null ? listType : "1";

		// Base sizes, each passed to SdkUtils.scaleInt with AppConfig.scale.
		int headerHeight = 50;
		int titleHeight = 30;
		int progressSize = 20;
		int footerHeight = 70;

		ImageView headImageView = null;

		RelativeLayout.LayoutParams headLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, SdkUtils.scaleInt(headerHeight, AppConfig.scale));
		headLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		new PointsCallback(this, this);

		headImageView = new ImageView(this);
		headImageView.setLayoutParams(headLayoutParams);
		Drawable drawable = null;
		// try-with-resources closes the asset stream; on IOException drawable stays null and the
		// header image gets no background.
		try (InputStream headStream = getClass().getClassLoader().getResourceAsStream("assets/head_bg.png")) {
			drawable = Drawable.createFromStream(headStream, "");
		} catch (IOException e) {
			CrashLogger.logError("head_bg", e);
		}

		headImageView.setBackgroundDrawable(drawable);

		RelativeLayout headLayout = new RelativeLayout(this);
		headLayout.setLayoutParams(headLayoutParams);
		// Id 100 is what the list view's BELOW rule points at; the progress bar's id 100 sits in a
		// different parent, and RelativeLayout rules match only siblings.
		headLayout.setId(100);

		RelativeLayout.LayoutParams txtLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, SdkUtils.scaleInt(titleHeight, AppConfig.scale));
		txtLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		
		titleView = new TextView(this);
		titleView.setLayoutParams(txtLayoutParams);
		titleView.setGravity(Gravity.CENTER);
		if (AppConfig.debug) {
			titleView.setText(AppConfig.tabTitle + "(debug)");
		} else {
			titleView.setText(AppConfig.tabTitle);
		}
		titleView.setTextColor(Color.parseColor("#A23400"));
		titleView.setTextSize(18.0F);
		

		headLayout.addView(headImageView);
		headLayout.addView(titleView);
		// The header click counts taps toward the debug toggle.
		headLayout.setOnClickListener(new DebugToggleListener(this));
		

		adapter = new AppListAdapter(this);
		
		footerLoading = new RelativeLayout(this);
		// AbsListView.LayoutParams because the footers become children of the ListView.
		footerLoading.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		footerLoading.setBackgroundColor(Color.WHITE);

		ProgressBar progressBar = new ProgressBar(this);
		progressBar.setId(100);
		RelativeLayout.LayoutParams progressLayoutParams = new RelativeLayout.LayoutParams(
				SdkUtils.scaleInt(progressSize, AppConfig.scale),
				SdkUtils.scaleInt(progressSize, AppConfig.scale));
		progressLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		progressBar.setLayoutParams(progressLayoutParams);

		RelativeLayout loadingLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		loadingLayout.setBackgroundColor(Color.WHITE);
		loadingParams.height = SdkUtils.scaleInt(footerHeight, AppConfig.scale);
		loadingLayout.setLayoutParams(loadingParams);
		loadingLayout.addView(progressBar);
		footerLoading.addView(loadingLayout);

		// error footer view
		footerError = new RelativeLayout(this);
		footerError.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		footerError.setBackgroundColor(Color.WHITE);

		TextView msgTextView = new TextView(this);
		msgTextView.setText("加载失败，请重试");

		// Height 25 is in raw pixels, not passed through scaleInt like the other sizes.
		RelativeLayout.LayoutParams errorLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 25);
		 
		errorLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		msgTextView.setLayoutParams(errorLayoutParams);

		RelativeLayout errorLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams errorParams = new RelativeLayout.LayoutParams(

				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		errorParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		errorLayout.setBackgroundColor(Color.WHITE);
		errorParams.height = SdkUtils.scaleInt(footerHeight, AppConfig.scale);
		errorLayout.setLayoutParams(errorParams);
		errorLayout.addView(msgTextView);
		footerError.addView(errorLayout);
		// Only the error footer is clickable; a tap retries the load.
		footerError.setOnClickListener(new RetryClickListener(this));

		// empty footer view
		footerEmpty = new RelativeLayout(this);
		footerEmpty.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		footerEmpty.setBackgroundColor(Color.WHITE);

		TextView notFoundTextView = new TextView(this);
		notFoundTextView.setText("暂时无应用");

		RelativeLayout.LayoutParams emptyErrorLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 25);
		emptyErrorLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		notFoundTextView.setLayoutParams(emptyErrorLayoutParams);

		RelativeLayout emptyLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams emptyParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		emptyParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		emptyLayout.setBackgroundColor(Color.WHITE);
		emptyParams.height = SdkUtils.scaleInt(footerHeight, AppConfig.scale);
		emptyLayout.setLayoutParams(emptyParams);
		emptyLayout.addView(notFoundTextView);
		footerEmpty.addView(emptyLayout);

		// list view
		listView = new ListView(this);
		listView.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Places the list under view id 100, the header layout.
		params3.addRule(RelativeLayout.BELOW, 100);
		listView.setDividerHeight(0);
		listView.setLayoutParams(params3);
		listView.setFadingEdgeLength(0);

		// The activity receives the scroll callbacks that drive paging.
		listView.setOnScrollListener(this);
		relativeLayout.addView(headLayout);
		relativeLayout.addView(listView);

		setContentView(relativeLayout);
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
		AppLogger.log("onresume");
		
		// Resetting adapter.count restarts paging from the first item on each resume.
		adapter.count = 0;
	
		// Adds the loading footer only when it is not already attached and the store still has
		// pages or has expired, so repeated resumes do not stack footers; it is added before
		// setAdapter, as older ListView versions require.
		if ((footerLoading.getParent() == null)
				&& ((!OfferApi.chooseStrategy(this.listType).isFinished()) || (OfferApi.chooseStrategy(this.listType).isExpired()))) {
			AppLogger.log("@@@add load page");
			
			listView.addFooterView(footerLoading);
		}
		
		listView.setAdapter(adapter);

		// Falls back to the screen density when AppConfig.scale is still 0.
		if (AppConfig.scale == 0.0D) {
			AppConfig.scale = getResources()
					.getDisplayMetrics().density;
		}

		// Each resume queues a load with no delay on the shared scheduler.
		scheduler.schedule(new AppListLoader(this), 0L,
				TimeUnit.MILLISECONDS);
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisible = (firstVisibleItem + visibleItemCount - 1);

		// Runs on every scroll callback but acts only while the loading footer is attached and the
		// store is finished and not expired.
		if ((OfferApi.chooseStrategy(this.listType).isFinished())
				&& (this.footerLoading.getParent() != null)
				&& (!OfferApi.chooseStrategy(this.listType).isExpired())) {
			this.listView.removeFooterView(this.footerLoading);
	
			AppLogger.log("@@@remove load page");
			
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads the next page when scrolling stops with the last visible row at adapter.count and
		// more pages remain.
		if ((this.firstVisible == this.adapter.count)
				&& (scrollState == SCROLL_STATE_IDLE)
				&& (!OfferApi.chooseStrategy(this.listType).isFinished())) {
			this.requestPage += 1;
			AppLogger.log("onScrollStateChanged - request from currentpage: " + this.requestPage);
		
			// The loader runs 100 ms later on the scheduler thread.
			scheduler.schedule(new AppListLoader(this), 100L,
					TimeUnit.MILLISECONDS);
		}
	}

}
