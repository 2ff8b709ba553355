/*
 * Builds ad-related screens in code on the Activity held as context. There are web ad pages with a
 * restyled progress bar and a bottom toolbar, plainer loading, simple and timed web views, and a
 * download list read from the "downloadinfo" preferences. There is also an image-source picker and
 * an install handler. The install handler records the install origin in InstallTracker, registers
 * a package receiver, starts reporting tasks and launches the APK installer. Each show method
 * casts context to Activity: most layer a new root over the current content with addContentView,
 * while showDownloadList replaces it. The web variants differ in toolbar, scrollbars, zoom and the
 * mode number given to AdWebView. The package-private fields hold download-list state that the
 * listener classes read through their reference to this object.
 */
package cn.ralrinor.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.ralrinor.android.model.AdRequest;
import cn.ralrinor.android.model.InstallTracker;
import cn.ralrinor.android.task.AdTasks;
import cn.ralrinor.android.ui2.AdToolbar;
import cn.ralrinor.android.ui2.AdWebView;
import cn.ralrinor.android.ui2.DownloadListAdapter;
import cn.ralrinor.android.ui2.DownloadManagerView;
import cn.ralrinor.android.util.AdConfig;
import cn.ralrinor.android.util.AdLog;
import cn.ralrinor.android.util.DensityUtil;
import cn.ralrinor.android.util.FileUtil;
import cn.ralrinor.android.util.StringResources;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdPageView {

	/**
	 * Must be an Activity, since every show method and the auto-close task cast it. The listener
	 * classes and the Runnable below read it too.
	 */
	public Context context;
	
	public AdPageView(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Layers a full-screen white page over the existing content. It shows a web view in mode 0
	 * with the ad request, a bottom AdToolbar, and a thin progress bar. Any failure is swallowed.
	 */
	public void showAdView(AdRequest adRequest, String url) {
		try {
			RelativeLayout rl = new RelativeLayout(this.context);

			rl.setBackgroundColor(Color.WHITE);
			RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			
			((Activity) this.context).addContentView(rl, rootParams);

			final ProgressBar pg = new ProgressBar(this.context, null,
					android.R.attr.progressBarStyleHorizontal);//创建ProgressBar
			pg.setBackgroundColor(Color.TRANSPARENT);

            // Rebuilds the horizontal bar's layers by id: a transparent background, a green clip
            // drawable for progress and a darker solid colour for secondary progress.
            LayerDrawable l = (LayerDrawable) pg.getProgressDrawable(); 
            Drawable[] layers = new Drawable[l.getNumberOfLayers()];
            for (int i = 0; i < l.getNumberOfLayers(); ++i) {
                switch (l.getId(i)) {
                    case android.R.id.background:
                    	layers[i] = new ColorDrawable(Color.TRANSPARENT);
                        break;
                    case android.R.id.progress:
                    	ClipDrawable clip = (ClipDrawable) l.getDrawable(i);
                        ColorDrawable d = new ColorDrawable(Color.parseColor("#99CC00"));
                        ClipDrawable c = new ClipDrawable(d, Gravity.LEFT, ClipDrawable.HORIZONTAL);
                        // Copying the old clip level keeps whatever progress the default drawable
                        // already showed.
                        c.setLevel(clip.getLevel());
                        layers[i] = c;
                        break;
                    case android.R.id.secondaryProgress:
                    	layers[i] = new ColorDrawable(Color.parseColor("#669900"));
                        break;
                    default:
                        break;
                }
            }
            pg.setProgressDrawable(new LayerDrawable(layers));
            
			RelativeLayout.LayoutParams pgLayout = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			pgLayout.height = DensityUtil.dpToPx(context, 4);// 设置progressBar的高度
			pgLayout.addRule(RelativeLayout.CENTER_IN_PARENT);// 居中显示
			
			//定制WebView
			//WebView的布局
			RelativeLayout.LayoutParams webLayout = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			//WebToolbar的布局
			RelativeLayout.LayoutParams bottomToolbarLayout = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			//实例化WebView
			AdWebView webView = new AdWebView(this.context, pg, url,adRequest,0);
			webView.setBackgroundColor(Color.WHITE);
			//实例化WebToolbar
			AdToolbar bottomToolbar = new AdToolbar(this.context,adRequest,webView);
			// The toolbar needs an id before the ABOVE rules below, because they reference it
			// through getId(). Without the id the web view and progress bar could not be placed
			// above it.
			bottomToolbar.setId(101);
			bottomToolbarLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//WebToolbar位于底部
			webLayout.addRule(RelativeLayout.ABOVE,bottomToolbar.getId());//WebToolbar以上显示WebView
			pgLayout.addRule(RelativeLayout.ABOVE,bottomToolbar.getId());
			
			//添加到Activity的布局上
			rl.addView(webView, webLayout);
			rl.addView(bottomToolbar, bottomToolbarLayout);
			rl.addView(pg, pgLayout);

			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			webView.requestFocus(View.FOCUS_DOWN);
			
			WebSettings settings = webView.getSettings();
			settings.setBuiltInZoomControls(true);
			webView.setHorizontalScrollBarEnabled(true);
			webView.setVerticalScrollBarEnabled(true);
		} catch (Exception e) {
		}
	}
	/**
	 * Full-screen white loading page with a web view in mode 1 and no ad request. It has no
	 * toolbar, scrollbars or zoom. Failures are swallowed.
	 */
	public void showLoadingView(String url) {
		try {
			RelativeLayout rl = new RelativeLayout(this.context);
			RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			
			rl.setBackgroundColor(Color.WHITE);

			((Activity) this.context).addContentView(rl, rootParams);

			final ProgressBar pg = new ProgressBar(this.context, null,
					android.R.attr.progressBarStyleHorizontal);

			rl.addView(pg, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT));

			// addView stored the params object passed to it, so changing its height here still
			// resizes the bar. The 8 is raw pixels, not dp.
			RelativeLayout.LayoutParams pgLayout = (RelativeLayout.LayoutParams) pg
					.getLayoutParams();
			pgLayout.height = 8;// 设置progressBar的高度

			//定制WebView
			//WebView的布局
			RelativeLayout.LayoutParams webLayout = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			//实例化WebView
			AdWebView webView = new AdWebView(this.context, pg, url, null,1);
			
			//添加到Activity的布局上
			rl.addView(webView, webLayout);

			webView.setHorizontalScrollBarEnabled(false);
			webView.setVerticalScrollBarEnabled(false);
			WebSettings settings = webView.getSettings();
			settings.setBuiltInZoomControls(false);
			
		} catch (Exception e) {
		}
	}

	/**
	 * Adds a transparent wrap-content page with a hidden progress bar and a web view in mode 0.
	 * Unlike the other show methods it has no catch, so exceptions reach the caller.
	 */
	public void showTimedView(String url,boolean autoClose) {
		RelativeLayout rl = new RelativeLayout(this.context);
		RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		rl.setBackgroundColor(Color.TRANSPARENT);
		
		((Activity) this.context).addContentView(rl, rootParams);

		final ProgressBar pg = new ProgressBar(this.context, null,
				android.R.attr.progressBarStyleHorizontal);
		pg.setVisibility(View.GONE);
		rl.addView(pg, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		RelativeLayout.LayoutParams pgLayout = (RelativeLayout.LayoutParams) pg
				.getLayoutParams();
		pgLayout.height = 8;// 设置progressBar的高度
		
		//WebView的布局
		RelativeLayout.LayoutParams webLayout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// This aligns the web view itself, not a toolbar, to the bottom of the root.
		webLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//WebToolbar位于底部
		//实例化WebView
		AdWebView webView = new AdWebView(this.context, pg, url, null,0);
		
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		WebSettings settings = webView.getSettings();
		settings.setBuiltInZoomControls(false);
		rl.addView(webView,webLayout);
		
		if(autoClose){
			// The Handler binds to the calling thread's Looper, so this must run on a thread that
			// has one, such as the UI thread.
			Handler handler = new Handler();
			
			Runnable closeTask = new Runnable() {
				@Override
				public void run() {
					((Activity)context).finish();
				}
			};
			
			// The delay is read in seconds and turned into milliseconds. For example, a close
			// delay of 5 finishes the Activity after 5000 ms.
			handler.postDelayed(closeTask, AdConfig.getCloseDelay(context) * 1000);
		}
	}
	/**
	 * Builds the same layout as showAdView: a white page, the restyled progress bar, a web view in
	 * mode 0 with the request, and the bottom toolbar with id 101.
	 */
	public void showAdViewWithClose(AdRequest adData, String url) {
		try {
			RelativeLayout rl = new RelativeLayout(this.context);

			rl.setBackgroundColor(Color.WHITE);
			RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			
			((Activity) this.context).addContentView(rl, rootParams);

			final ProgressBar pg = new ProgressBar(this.context, null,
					android.R.attr.progressBarStyleHorizontal);//创建ProgressBar
			pg.setBackgroundColor(Color.TRANSPARENT);

            LayerDrawable l = (LayerDrawable) pg.getProgressDrawable(); 
            Drawable[] layers = new Drawable[l.getNumberOfLayers()];
            for (int i = 0; i < l.getNumberOfLayers(); ++i) {
                switch (l.getId(i)) {
                    case android.R.id.background:
                    	layers[i] = new ColorDrawable(Color.TRANSPARENT);
                        break;
                    case android.R.id.progress:
                    	ClipDrawable clip = (ClipDrawable) l.getDrawable(i);
                        ColorDrawable d = new ColorDrawable(Color.parseColor("#99CC00"));
                        ClipDrawable c = new ClipDrawable(d, Gravity.LEFT, ClipDrawable.HORIZONTAL);
                        c.setLevel(clip.getLevel());
                        layers[i] = c;
                        break;
                    case android.R.id.secondaryProgress:
                    	layers[i] = new ColorDrawable(Color.parseColor("#669900"));
                        break;
                    default:
                        break;
                }
            }
            pg.setProgressDrawable(new LayerDrawable(layers));
            
			RelativeLayout.LayoutParams pgLayout = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			pgLayout.height = DensityUtil.dpToPx(context, 4);// 设置progressBar的高度
			pgLayout.addRule(RelativeLayout.CENTER_IN_PARENT);// 居中显示
			
			//定制WebView
			//WebView的布局
			RelativeLayout.LayoutParams webLayout = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			//WebToolbar的布局
			RelativeLayout.LayoutParams bottomToolbarLayout = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			//实例化WebView
			AdWebView webView = new AdWebView(this.context, pg, url, adData,0);
			webView.setBackgroundColor(Color.WHITE);
			//实例化WebToolbar
			AdToolbar bottomToolbar = new AdToolbar(this.context,adData,webView);
			bottomToolbar.setId(101);
			bottomToolbarLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//WebToolbar位于底部
			webLayout.addRule(RelativeLayout.ABOVE,bottomToolbar.getId());//WebToolbar以上显示WebView
			pgLayout.addRule(RelativeLayout.ABOVE,bottomToolbar.getId());
			
			//添加到Activity的布局上
			rl.addView(webView, webLayout);
			rl.addView(bottomToolbar, bottomToolbarLayout);
			rl.addView(pg, pgLayout);

			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			webView.requestFocus(View.FOCUS_DOWN);
			
			WebSettings settings = webView.getSettings();
			settings.setBuiltInZoomControls(true);
			webView.setHorizontalScrollBarEnabled(true);
			webView.setVerticalScrollBarEnabled(true);
		} catch (Exception e) {
		}
	}	
	
	/**
	 * Holds the split result of the current entry. showDownloadList reuses it for each entry.
	 */
	String[] fields;
	/**
	 * Reads "install_from". "ADWALL" copies ext, adId, rsd, plusCent and type into InstallTracker.
	 * "APK_INSTALL" copies only adId and rsd. Other values leave the remaining tracker fields
	 * untouched. After that it registers the receiver, starts the matching report task and
	 * launches the installer. Failures are swallowed.
	 */
	public void handleInstallIntent(WebView webView, Intent intent, Handler timeHandler, AdRequest adRequest, BroadcastReceiver packageReceiver) {
		try {
			InstallTracker.setInstallFrom(intent.getExtras().getString("install_from"));
			if (InstallTracker.getInstallFrom() != null) {
				if (InstallTracker.getInstallFrom().equals("ADWALL")) {
					InstallTracker.setExt(intent.getExtras().getString("ext"));
					InstallTracker.setAdId(intent.getExtras().getString("adId"));
					InstallTracker.setRsd(intent.getExtras().getString("rsd"));
					InstallTracker.setPlusCent(intent.getExtras().getString("plusCent"));
					InstallTracker.setType(intent.getExtras().getString("type"));
				}
				if (InstallTracker.getInstallFrom().equals("APK_INSTALL")) {
					InstallTracker.setAdId(intent.getExtras().getString("adId"));
					InstallTracker.setRsd(intent.getExtras().getString("rsd"));
				}
			}
			// The receiver is registered before the installer starts, so package add, change and
			// remove broadcasts for the "package" scheme can reach it. This method never
			// unregisters it.
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_PACKAGE_ADDED);
			filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
			filter.addAction("android.intent.action.BOOT_COMPLETED");
			filter.addDataScheme("package");
			this.context.registerReceiver(packageReceiver, filter);
			// The APK is resolved by FileUtil from the name in the "file" extra.
			File file = FileUtil.getDownloadFile(this.context, intent.getExtras().getString("file"));
			if (InstallTracker.getInstallFrom() != null) {
				if (InstallTracker.getInstallFrom().equals("ADWALL")) {
					// The branch follows the recorded origin: ADWALL starts report retries with
					// the tracker values, and APK_INSTALL builds a fresh AdRequest from adId and
					// rsd. Both pass 5.
					AdTasks.startReportRetry(this.context, InstallTracker.getExt(), InstallTracker.getAdId(), InstallTracker.getRsd(), 5);
				}
				if (InstallTracker.getInstallFrom().equals("APK_INSTALL")) {
					AdRequest ad = new AdRequest();
					ad.setAdId(InstallTracker.getAdId());
					ad.setRsd(InstallTracker.getRsd());
					AdTasks.startAdRequestWithCount(this.context, ad, 5);
				}
			}
			// The installer is launched last, after the tracking state and the receiver are in
			// place.
			FileUtil.installApk(this.context, file);
		} catch (Exception e) {
		}
	}
	@SuppressWarnings("unchecked")
	Map downloads = null;
	@SuppressWarnings("unchecked")
	Map apkInfos = null;
	@SuppressWarnings("unchecked")
	List listData = null;
	@SuppressWarnings("unchecked")
	List dataList = null;
	@SuppressWarnings("unchecked")
	Map currentItem = null;
	@SuppressWarnings("unchecked")
	List itemList = null;
	@SuppressWarnings("unchecked")
	Map itemMap = null;
	/**
	 * The adapter, view and button references are set by showDownloadList.
	 */
	DownloadListAdapter adapter ;
	DownloadManagerView listLayout = null;
	ExpandableListView listView = null;
	Button button = null;
	@SuppressWarnings("unchecked")
	Collection values = null;
	@SuppressWarnings("unchecked")
	Iterator iterator = null;
	String currentValue = null;
	/**
	 * DownloadMenuListener uses this index to pick the adapter item. This class only starts it at
	 * 0.
	 */
	int position = 0;
	SharedPreferences prefs;
	/**
	 * Reads every entry of the "downloadinfo" preferences. It builds one group header whose label
	 * counts all entries, and one child list of maps made from each "#"-separated value. It then
	 * replaces the Activity content with the list and wires long-click, context-menu and close
	 * handlers, and starts a background refresher thread. Any failure abandons the whole list.
	 */
	@SuppressWarnings("unchecked")
	public void showDownloadList() {
		try {
			prefs = DensityUtil.getPreferences(this.context, "downloadinfo");
			downloads = prefs.getAll();
			listData = new ArrayList();
			currentItem = new HashMap();
			// The header is stored under the key "titel". For example, three stored entries give
			// the downloading label followed by "(3)".
			currentItem.put("titel", StringResources.get("downloading") +
					"(" + downloads.size() + ")");
			listData.add(currentItem);
			itemList = new ArrayList();
			values = downloads.values();
			iterator = values.iterator();
			while (iterator.hasNext()) {
				itemMap = new HashMap();
				// Each stored value is cast to String. A non-string preference throws into the
				// outer catch and stops the whole list.
				currentValue = (String) iterator.next();
				AdLog.d("DDD", currentValue);
				// Stored value: name#url#progress#size#rsd#adId
				fields = currentValue.split("#");
				// Each index has its own try, so a short record still yields the leading fields.
				// For example, "app#url" gives APKNAME and APKURL, and indexes 2 to 5 throw and
				// are skipped. Empty fields are left out of the map.
				try{
					if(!TextUtils.isEmpty(fields[0])){
						itemMap.put("APKNAME", fields[0]);
					}
				}catch(Exception e){
				}
				try{
					if(!TextUtils.isEmpty(fields[1])){
						itemMap.put("APKURL", fields[1]);
					}
				}catch(Exception e){
				}
				try{
					if(!TextUtils.isEmpty(fields[2])){
						itemMap.put("APKPRO", fields[2]);
					}
				}catch(Exception e){
				}
				try{
					if(!TextUtils.isEmpty(fields[3])){
						itemMap.put("APKSIZE", fields[3]);
					}
				}catch(Exception e){
				}
				try{
					if(!TextUtils.isEmpty(fields[4])){
						itemMap.put("APKRSD", fields[4]);
					}
				}catch(Exception e){
				}
				try{
					if(!TextUtils.isEmpty(fields[5])){
						itemMap.put("ADID", fields[5]);
					}
				}catch(Exception e){
				}
				itemList.add(itemMap);
			}
			AdLog.d("DDD", itemList.toString());
			dataList = new ArrayList();
			// dataList holds one element, the child list for the single header in listData. The
			// two lists pair up by group index.
			dataList.add(itemList);
			AdLog.d("DDD", dataList.toString());
			adapter = new DownloadListAdapter(this.context, listData, dataList);
			listLayout = new DownloadManagerView(this.context);
			listView = listLayout.listView;
			listView.setAdapter(adapter);
			// Each listener gets this object so it can reach listView, position and the shared
			// state.
			listView.setOnItemLongClickListener(new DownloadItemLongClickListener(this));
			listView.setOnCreateContextMenuListener(new DownloadMenuListener(this));
			((Activity) this.context).setContentView(listLayout);
			button = listLayout.closeButton;
			button.setOnClickListener(new CloseButtonListener(this));
			// The refresher starts only after the list and its handlers are in place.
			new Thread(new DownloadListRefresher(this)).start();
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * Same full-screen white page as showLoadingView, but the web view uses mode 2.
	 */
	public void showSimpleView(String url) {
		try {
			RelativeLayout rl = new RelativeLayout(this.context);
			RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			
			rl.setBackgroundColor(Color.WHITE);

			((Activity) this.context).addContentView(rl, rootParams);

			final ProgressBar pg = new ProgressBar(this.context, null,
					android.R.attr.progressBarStyleHorizontal);

			rl.addView(pg, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT));

			RelativeLayout.LayoutParams pgLayout = (RelativeLayout.LayoutParams) pg
					.getLayoutParams();
			pgLayout.height = 8;// 设置progressBar的高度

			//定制WebView
			//WebView的布局
			RelativeLayout.LayoutParams webLayout = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			//实例化WebView
			AdWebView webView = new AdWebView(this.context, pg, url,null,2);
			
			//添加到Activity的布局上
			rl.addView(webView, webLayout);

			webView.setHorizontalScrollBarEnabled(false);
			webView.setVerticalScrollBarEnabled(false);
			WebSettings settings = webView.getSettings();
			settings.setBuiltInZoomControls(false);
		} catch (Exception e) {
		}
	}
	
	/**
	 * A timed view that never closes itself.
	 */
	public void showView(String url) {
		showTimedView(url,false);
	}
	
	public void showSourcePicker(final Context context,final String path) {
		final CharSequence[] items = { "\u76f8\u673a", "\u76f8\u518c" };
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("\u9009\u62e9\u56fe\u7247\u6765\u6e90");
		builder.setItems(items, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		    	if(item==0){
		    		AdLog.info("image", "TAKE_PICTURE");
		    		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
		    		((Activity) context).startActivityForResult(intent, 1100);
		    	}
		    	
		    	if(item==1){
		    		AdLog.info("image", "CHOOSE_PICTURE");
		            Intent i = new Intent(Intent.ACTION_PICK); 
					i.setType("image/*");
					((Activity) context).startActivityForResult(i, 1110);
		    	}
		        dialog.cancel();
		    }
		});
		builder.create();
		builder.show();
	}
}
