/*
 * Shows an ad as a draggable overlay window. A singleton RelativeLayout is added through the
 * WindowManager and displays the ad's static image or GIF, plus a close button. refreshAdView is
 * the central step: it stops any running animation, resolves the ad's file paths, adds or
 * repositions the window, draws the image and starts the shake and blow listeners. It also asks
 * ViewHandler to run the animation script after 1500 ms and re-arms a three-minute auto-hide.
 * Touches drag the window; a release with little movement counts as a click that hides the view
 * and opens the ad by its show type. A longer drag snaps to an edge and shows the next ad queued
 * during the drag.
 */
package cn.ralrinor.android.floatad.events;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ralrinor.android.AdActivity;
import cn.ralrinor.android.AdListener;
import cn.ralrinor.android.BorderType;
import cn.ralrinor.android.floatad.anim.AnimationEngine;
import cn.ralrinor.android.floatad.shake.BlowThread;
import cn.ralrinor.android.floatad.shake.ShakeListener;
import cn.ralrinor.android.model.AdDetail;
import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.model.AdRecord;
import cn.ralrinor.android.task.AdTasks;
import cn.ralrinor.android.ui.AdPreloader;
import cn.ralrinor.android.util.AdLog;
import cn.ralrinor.android.util.BitmapLoader;
import cn.ralrinor.android.util.DensityUtil;
import cn.ralrinor.android.util.FileUtil;
import cn.ralrinor.android.util.ShortcutHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.Random;

public class FloatAdView extends RelativeLayout {

	/**
	 * 自动消失前的显示时长:3分钟
	 */
	private static final int EXIST_TOTALTIME = 3 * 60 * 1000;
	public static final int MSG_WHAT_CLICK_FLOATAD = 1000;
	/**
	 * Singleton; only the arguments of the first getInstance call are used until destroy clears
	 * it.
	 */
	private static FloatAdView instance;
	private ImageView imageView;
	private GifView gifView;

	// float window

	private WindowManager windowManager = null;

	/**
	 * Null until addToWindow runs; showImageFile, showGifFile and setLocation write the window
	 * size and position into it.
	 */
	WindowManager.LayoutParams windowParams = null;
	/**
	 * animEngine对象，控制广告执行动画的引擎。
	 */
    AnimationEngine animEngine;
	/**
	 * Created once and reposted on every refresh, so each refresh restarts the three-minute
	 * countdown.
	 */
	AutoHideTask hideTimer;
	private float startX;
	private float startY;
	private String basePath;
	/**
	 * gif所在的路径。
	 */
	private String gifPath;
	private String imageFile;
	/**
	 * Touch offset inside the view at press time, subtracted from the raw position so the grabbed
	 * point stays under the finger.
	 */
	private float downX;
	private float downY;
	private float rawX;
	private float rawY;
	private String shortcutFile;
	private int posX;
	private int posY;
	private int screenWidth;
	private int screenHeight;

	AdInfo ad;
	private int adWidth;
	private int adHeight;
	private RelativeLayout.LayoutParams closeParams;
	private AdListener adListener;
	/**
	 * Subtracted from raw touch Y so touch coordinates match window coordinates; stays 0 if it
	 * cannot be read.
	 */
	private int statusBarHeight;
	private float density;

	private BlowThread blowThread;
	private ShakeListener shakeListener;

	private Button closeButton;

	/**
	 * 如果已点击，值为true。等待悬浮窗被移除。
	 */
	private boolean consumed;
	boolean animEnabled;

	/**
	 * 上下文对象
	 */
	Context context;
	private AdShowReceiver showReceiver;
	private AdPreloader urlParser;

	/**
	 * 广告事件等待队列
	 */
	public static LinkedList pendingItems;

	Handler handler = new ViewHandler(this);

	/**
	 * 手势状态 0 默认， 1:按下， 2:移动中， 3:抬起，抬起时吸附到两边边沿
	 */
	int touchState;

	/**
	 * 私有构造器
	 * 
	 * @param context
	 * @param ad
	 * @param adListener
	 */
	private FloatAdView(Context context, AdInfo ad, AdListener adListener,
			int adWidth, int adHeight, int posX, int posY) {
		super(context);
		// The static queue is reset here, so any ads queued before a new instance is created are
		// discarded.
		pendingItems = new LinkedList();
		windowManager = (WindowManager) context.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		this.context = context.getApplicationContext();
		this.ad = ad;
		this.adListener = adListener;
		this.adWidth = adWidth;
		this.adHeight = adHeight;

		this.urlParser = new AdPreloader(this.context);
		
		this.showReceiver = new AdShowReceiver(this);
		IntentFilter showFilter = new IntentFilter("cn.ralrinor.adsdk.showad");
		// From API 33 the receiver is registered as not exported; older versions instead require
		// senders to hold a package-scoped permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			getContext().registerReceiver(showReceiver, showFilter, Context.RECEIVER_NOT_EXPORTED);
		else
			getContext().registerReceiver(showReceiver, showFilter,
					getContext().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		this.shakeListener = new ShakeListener(context);
		shakeListener.setCallback(new ShakeClickCallback(this));
		this.posX = posX;
		this.posY = posY;
		animEnabled = true;
		// windowParams is still null here, so this first refresh adds the view to the window.
		refreshAdView(this.ad, true);
	}

	/**
	 * 获取单例对象
	 * 
	 * @param context
	 * @param adListener
	 * @return
	 */
	public static FloatAdView getInstance(Context context, AdInfo ad,
			AdListener adListener, int adWidth, int adHeight, int posX, int posY) {
		if (instance == null) {
			instance = new FloatAdView(context, ad, adListener, adWidth,
					adHeight, posX, posY);
		}
		return instance;
	}

	private void reportAdEvent(int actionType) {
		AdTasks.startAdRequestWithCount(context, ad, actionType);
	}

	/**
	 * 刷新广告视图
	 * 
	 * @param ad
	 */
	void refreshAdView(AdInfo ad, boolean refreshAll) {
		AdLog.d("", "------------>refreshAdView");
		// While dragging, the ad is only queued; showNextPending replays it when the drag ends.
		if (isMoving()) {
			pendingItems.add(ad);
			return;
		}
		this.ad = ad;
		if (hideTimer != null) {
			handler.removeCallbacks(hideTimer);
		}

		if (getVisibility() == View.GONE) {
			setVisibility(VISIBLE);
		}
		if (adListener != null && refreshAll) {
			adListener.onAdSwitch();
		}
		if (animEngine != null) {
			animEngine.stop();
		}
		this.consumed = false;
		// Both paths are cleared because parseFilePaths only parses when imageFile is null.
		gifPath = null;
		imageFile = null;
		parseFilePaths();
		// The first call adds the window, and later calls only move it.
		if (windowParams == null) {
			addToWindow();
		} else {
			setLocation(posX, posY);
		}
		showCurrentImage(refreshAll);
		startListeners();
		AdLog.d("", "sendEmptyMessageDelayed------------------>");
		if (animEnabled) {
			// Message what 0 is not the click code, so ViewHandler treats it as a request to build
			// and play the animation.
			handler.sendEmptyMessageDelayed(0, 1500);
		}
		if (hideTimer == null) {
			hideTimer = new AutoHideTask(this);
		}
		handler.postDelayed(hideTimer, EXIST_TOTALTIME);
	}

	/**
	 * 显示静态图片
	 */
	private void showImageFile(boolean updateRequired, File file) {
		// If the bitmap cannot be loaded, the view and window are left as they were.
		Bitmap bitmap = BitmapLoader.loadBitmap(context, file);
		AdLog.d("", "showSimpleImage------------->" + (bitmap == null) + "\t"
				+ file.getAbsolutePath());
		if (bitmap != null) {
			if (imageView == null) {
				imageView = new ImageView(context);
				imageView.setVisibility(View.VISIBLE);
				imageView.setImageBitmap(bitmap);
			} else {
				// The old image's drawing cache is recycled before the new bitmap replaces it.
				Bitmap oldCache = imageView.getDrawingCache();
				if (oldCache != null) {
					oldCache.recycle();
				}
				imageView.setVisibility(View.VISIBLE);
				imageView.setImageBitmap(bitmap);
			}
			// Window size is the bitmap size divided by 1.5, passed through DensityUtil.dpToPx,
			// plus 10 px. The 10 px matches the top and right margins that leave room for the
			// close button.
			windowParams.width = DensityUtil.dpToPx(getContext(),
					bitmap.getWidth()/1.5f)+10;
			windowParams.height = DensityUtil.dpToPx(getContext(),
					bitmap.getHeight()/1.5f)+10;
			AdLog.d("", "density--------------->" + density);
			AdLog.d("", windowParams.width + "-----------showSimpleImage-----------"
					+ windowParams.height);
			// All children are removed and the image is re-added each time; the close button is
			// added after it so it lies on top.
			removeAllViews();
			imageView.setPadding(0, 10, 10, 0);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					windowParams.width, windowParams.height);
			params.topMargin = 10;
			params.rightMargin = 10;
			addView(imageView, params);
			addCloseButton();
			// The first display happens before addToWindow, so updates are requested only when
			// asked, since updateViewLayout needs the view to be attached.
			if(updateRequired&&windowManager!=null){
				windowManager.updateViewLayout(this, windowParams);
				this.invalidate();
			}
		}
	}

	/**
	 * 显示GIF
	 */
	private void showGifFile(boolean updateRequired, String gifPath) {
		if (imageView != null)
			imageView.setVisibility(View.GONE);
		removeAllViews();
		invalidate();
		if (gifView != null) {
			gifView.clearFocus();
			gifView = null;
		}
		// A new GifView is built for each call, and the window is sized to the GIF plus 10 px for
		// the margins; unlike showImageFile, no close button is added.
		gifView = new GifView(context, gifPath);
		int gifW = gifView.getGifWidth() + 10;
		int gifH = gifView.getGifHeight() + 10;
		AdLog.d("", gifW + "<------getLayoutParams 1------->" + gifH);
		windowParams.width = gifW;
		windowParams.height = gifH;
		AdLog.d("", windowParams.width + "<------getLayoutParams 2------->" + windowParams.height);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				gifW, gifH);
		params.topMargin = 10;
		params.rightMargin = 10;
		addView(gifView, params);
		if(updateRequired&&windowManager!=null){
			windowManager.updateViewLayout(this, windowParams);
			this.invalidate();
		}
	}

	/**
	 * 显示本地富媒体
	 * 
	 * @param adWidth
	 * @param adHeight
	 */
	private void showLocalHtml5(int adWidth, int adHeight) {
		// Reports event 0 before launching AdActivity. FLAG_ACTIVITY_NEW_TASK is required because
		// context is the application context rather than an Activity.
		reportAdEvent(0);
		AdLog.d("", adWidth + "<--------showLocalHtml5---------->"
				+ adHeight);
		Intent intent = new Intent(context, AdActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("I");
		Bundle bundle = new Bundle();
		AdRecord adRecord = new AdRecord();
		adRecord.setEndTime(ad.getEndTime());
		adRecord.setStartTime(ad.getStartTime());
		adRecord.setTitle(ad.getTitle());
		adRecord.setExtra(ad.getExtra());
		adRecord.setShowTag(ad.getShowTag());
		adRecord.setClickUrl(ad.getClickUrl());
		adRecord.setFallbackUrl(ad.getFallbackUrl());
		adRecord.setLinkUrl(ad.getLinkUrl());
		adRecord.setId(ad.getId());
		adRecord.setSize(ad.getSize());
		adRecord.setDescription(ad.getDescription());
		adRecord.setImageUrl(ad.getImageUrl());
		adRecord.setAdType(ad.getAdType());
		adRecord.setActionFlag(ad.getActionFlag());
		adRecord.setShakeMode(ad.getShakeMode());
		adRecord.setResourceUrl(ad.getResourceUrl());
		bundle.putSerializable("AD", adRecord);// 参数
		bundle.putInt("width", adWidth);// 参数
		bundle.putInt("height", adHeight);// 参数
		bundle.putInt("resId", 0);// 模版id
		bundle.putString("borderType", BorderType.Black.name());
		// The size string joins width and height with "S", e.g. 320 and 50 give "320S50".
		bundle.putString("size", adWidth + "S"
				+ adHeight);// 尺寸
		intent.putExtras(bundle); 
		context.startActivity(intent);
	}

	/**
	 * 根据url打开网页
	 * 
	 * @param url
	 */
	private void openUrl(String url) {
		reportAdEvent(0);
		Intent intent = new Intent(context, AdActivity.class);
		AdDetail recordDetail = new AdDetail();
		recordDetail.setEndTime(ad.getEndTime());
		recordDetail.setStartTime(ad.getStartTime());
		recordDetail.setTitle(ad.getTitle());
		recordDetail.setExtra(ad.getExtra());
		recordDetail.setShowTag(ad.getShowTag());
		recordDetail.setClickUrl(ad.getClickUrl());
		recordDetail.setFallbackUrl(ad.getFallbackUrl());
		recordDetail.setLinkUrl(ad.getLinkUrl());
		recordDetail.setId(ad.getId());
		recordDetail.setSize(ad.getSize());
		recordDetail.setDescription(ad.getDescription());
		recordDetail.setImageUrl(ad.getImageUrl());
		recordDetail.setAdType(ad.getAdType());
		recordDetail.setActionFlag(ad.getActionFlag());
		recordDetail.setShakeMode(ad.getShakeMode());
		recordDetail.setResourceUrl(ad.getResourceUrl());
		intent.putExtra("AD", recordDetail);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// With no URL, the activity is started with action "G"; otherwise the URL is passed with
		// action OPEN_HTML5_MODE_OK_FloatAd and the "nr" flag.
		if (TextUtils.isEmpty(url)) {
			intent.setAction("G");
		} else {
			intent.putExtra("url", url);
			intent.putExtra("nr", true);
			intent.setAction("OPEN_HTML5_MODE_OK_FloatAd");
		}
		context.startActivity(intent);
	}

	/**
	 * 将View添加到window
	 */
	private void addToWindow() {
		windowParams = new WindowManager.LayoutParams();
		windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		windowParams.format = PixelFormat.RGBA_8888;
		// FLAG_NOT_TOUCH_MODAL lets touches outside the ad reach windows behind it, and
		// FLAG_NOT_FOCUSABLE keeps key input away from the overlay.
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		windowParams.gravity = Gravity.LEFT | Gravity.TOP;
		density = context.getResources().getDisplayMetrics().density;
		try {
			// Reads the status bar height through reflection on the platform's internal dimen
			// class; any failure falls back to 0.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int resId = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(resId);
		} catch (Exception e) {
			statusBarHeight = 0;
		}
		windowManager.addView(this, windowParams);
		setLocation(posX, posY);
	}

	/**
	 * 更新悬浮窗位置。
	 */
	private void updatePosition() {
		// Example: a finger at raw X 300 that grabbed the view 40 px from its left edge gives
		// window X 260.
		windowParams.x = (int) (rawX - downX);
		windowParams.y = (int) (rawY - downY);
		try {
			// Exceptions are ignored so a move after the window is gone does not crash the touch
			// handler.
			windowManager.updateViewLayout(this, windowParams);
		} catch (Exception ignored) {}
	}

	/**
	 * 按下时处理。
	 */
	private void onPressDown() {
		AdLog.d("", "--------------freeDown");
		// On press the GIF is shown, so it stays visible for the whole drag until a snap or click
		// restores the image.
		showGifFile(true, gifPath);
	}

	/**
	 * 靠向右侧
	 */
	private void snapToRight() {
		AdLog.d("", "sideUpRight-------------->");
		showCurrentImage(true);
	}

	/**
	 * 靠向左侧
	 */
	private void snapToLeft() {
		AdLog.d("", "sideUpLeft-------------->");
		showCurrentImage(true);
	}

	private void showNextPending() {
		if (pendingItems.size() > 0) {
			// The head is shown before removal; since touchState is no longer 2, refreshAdView
			// displays it instead of re-queuing it. Only the head is shown; later items stay
			// queued.
			AdInfo ad = (AdInfo) pendingItems.get(0);
			if (ad != null) {
				refreshAdView(ad, true);
				pendingItems.remove(0);
			}
		}
	}

	/**
	 * 停用吹气监听器
	 */
	private void stopBlowListener() {
		if (blowThread != null) {
			blowThread.setRunning(false);
			blowThread = null;
		}
	}

	/**
	 * 启动吹气和摇晃监听器。
	 */
	private void startListeners() {
		// A shakeMode containing '3' runs the blow thread and one containing '2' runs the shake
		// listener. For example, "23" enables both, and an empty mode stops both.
		String shakeMode = ad.getShakeMode();
		if (!TextUtils.isEmpty(shakeMode)) {
			if (shakeMode.indexOf('3') == -1) {
				stopBlowListener();
			} else {
				// A new blow thread is started only when none is alive, so repeated refreshes do
				// not stack threads.
				if (blowThread == null || !blowThread.isAlive()) {
					AdLog.i("", "BlowListener------------>start");
					blowThread = new BlowThread(handler, context);
					blowThread.start();
				}
			}
			if (shakeMode.indexOf('2') == -1) {
				shakeListener.stop();
			} else {
				shakeListener.start();
			}
		} else {
			stopBlowListener();
			shakeListener.stop();
		}
	}

	/**
	 * 解析资源路径
	 */
	private void parseFilePaths() {
		// 通过解析小图片的资源地址获取到根目录
		if (imageFile == null) {
			if (ad != null) {
				String filePaths = ad.getFilePaths();
				AdLog.i("", "fetchFilePath-------------->"+filePaths);
				// Expects at least three comma-separated entries: a base directory, then image,
				// GIF and optional shortcut names relative to it. For example, "/d/,a.png,b.gif"
				// gives image /d/a.png and GIF /d/b.gif.
				String[] result = filePaths.split(",");
				basePath = result[0];
				imageFile = result[0] + result[1];
				gifPath = result[0] + result[2];
				if (result.length >= 4) {
					shortcutFile = result[0] + result[3];
				}
			}
		}
	}

	/**
	 * 添加关闭按钮
	 */
	private void addCloseButton() {
		// The button and its layout are built once and re-added after every removeAllViews.
		if (closeButton == null) {
			closeButton = new Button(context);
			closeButton.setOnClickListener(new AdCloseClickListener(this));
			closeParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			// The 20 dp size is rounded to pixels, e.g. density 2.0 gives (int)(40.5) = 40 px.
			closeParams.height =(int) (density * 20 + 0.5f);
			closeParams.width = (int) (density * 20 + 0.5f);
			Bitmap exitIcon = BitmapLoader.loadBitmap(context, "aduu_res/exit.png", true);
			closeButton.setBackgroundDrawable(new BitmapDrawable(exitIcon));
		}
		try {
			// An exception from addView is swallowed so a failed button does not stop the image
			// from showing.
			addView(closeButton, closeParams);
		} catch (Exception ex) {
		}
	}

	/**
	 * 普通点击处理
	 */
	private void handleCommonClick() {
		reportAdEvent(1);
		String url = ad.getClickUrl();
		AdLog.d("", "showAdDetailsForCommon----------------->" + url);

		// A "dow:" URL opens the cached file named by its last path segment under aduucache if it
		// exists and can be opened. Otherwise a download broadcast carries the ad id, target URL
		// and show tag.
		if (url != null && url.startsWith("dow:")) {// 下载
			String targetUrl = url.substring(4);
			AdLog.d("", "showAdDetailsForCommon---------->" + targetUrl);
			String fileName = targetUrl.substring(targetUrl.lastIndexOf("/") + 1);
			File f = new File(Environment.getExternalStorageDirectory(),
					"aduucache/" + fileName);
			if (f.isFile() && FileUtil.isOpenable(context, f.getAbsolutePath())) {
				FileUtil.openFile(context, f);
			} else {
				// 发送下载广播
				Intent intent = new Intent();
				intent.setAction("cn.ralrinor.adsdk.download");
				intent.putExtra("cn.ralrinor.adsdk.download", ad.getId());
				intent.putExtra("cn.ralrinor.adsdk.event", targetUrl);
				intent.putExtra("cn.ralrinor.adsdk.showad", ad.getShowTag());
				context.sendBroadcast(intent);
			}
		} else if(url != null && url.startsWith("tel:")){
			String number=url.substring(4);
			if(!TextUtils.isEmpty(number)){
				DensityUtil.callPhone(context, number);
			}
		} else {
			AdOpener.open(context, ad);
		}
	}

	/**
	 * 隐藏悬浮窗
	 */
	final void hideSelf() {
		try {
			if (hideTimer != null && handler != null) {
				handler.removeCallbacks(hideTimer);
			}
			if(animEngine!=null){
				animEngine.stop();
			}
			View v = getChildAt(0);
			Animation animation = new ScaleAnimation(1, 0, 1, 0,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setAnimationListener(new AnimEndListener(this));
			animation.setDuration(500);
			if(v!=null){
				v.setAnimation(animation);
			}
			removeAllViews();
			
		} catch (Exception ex) {
			AdLog.e("", "AdFloatView#hideSelf", ex);
		}finally{
			stopBlowListener();
			if (shakeListener != null) {
				shakeListener.stop();
			}
		}
	}

	/**
	 * 点击悬浮窗处理。
	 */
	final void onAdClick() {
		if (pendingItems != null && pendingItems.size() > 0) {
			pendingItems.clear();
		}
		this.consumed = true;
		hideSelf();
		int type = ad.getShowType();
		switch (type) {
		case 2:
			// 远程富媒体应用
			String actionFlag = ad.getActionFlag();
			if(actionFlag!=null&&actionFlag.equals("3")&&!TextUtils.isEmpty(ad.getResourceUrl())){
				String[] urls = urlParser.parseUrls(ad.getResourceUrl());
				if (urls != null && urls.length >= 1 && !TextUtils.isEmpty(urls[0])) {
					StringBuffer sb = new StringBuffer(7 + urls[0].length());
					sb.append("file://").append(urls[0]);
					openUrl(sb.toString());
				}
			}else if(actionFlag!=null&&!TextUtils.isEmpty(ad.getFallbackUrl())){
				openUrl(null);
			}
			break;
		case 4: // 本地富媒体应用
			showLocalHtml5(adWidth, adHeight);
			break;
		default:
			handleCommonClick();
			break;
		}
		addShortcut();
	}

	private void addShortcut(){
		AdLog.d("", "addShortcut-------------->begining+");
		try{
			// 创建快捷名称
			if (ad != null
					&& ad.getShortcutFlag() == 1) {
				String name = ad.getShortcutTitle();
				String icon = ad.getShortcutIcon();
				ShortcutHelper.addShortcut(context, name, icon, shortcutFile,
						density, false);
			}
		}catch(Exception e){
			AdLog.e("", "", e);
		}
		AdLog.d("", "addShortcut-------------->ended");
	}
	
	/**
	 * 将AdFloatView移到指定位置。
	 * 坐标为屏幕宽高的百分比，超出0~100时随机取位置。
	 * @param x
	 * @param y
	 */
	public void setLocation(int x, int y) {
		try {
			this.posX = x;
			this.posY = y;
			screenWidth =  windowManager
					.getDefaultDisplay().getWidth();
			screenHeight = windowManager
					.getDefaultDisplay().getHeight();
			// Coordinates are percentages of the screen, e.g. posX 50 on a 1080-px width gives x
			// 540. A value outside 0–100 picks a random 0–99 percent instead.
			if((posX >= 0&& posX <= 100)){
				windowParams.x = (int)(screenWidth*posX*0.01);
			}else{
				int i = new Random().nextInt(100);
				windowParams.x = (int)(i*screenWidth*0.01);
			}
			if((posY >= 0&& posY <= 100)){
				windowParams.y = (int)(screenHeight*posY*0.01);
			}else{
				int i = new Random().nextInt(100);
				windowParams.y = (int)(i*screenHeight*0.01);
			}
			
			// The new position is stored in posX and posY first. If windowParams is still null,
			// the exception is caught and logged, and the position is applied on the next refresh.
			windowManager.updateViewLayout(this, windowParams);
		} catch (Exception ex) {
			AdLog.e("", "setAdFloatViewLocation", ex);
		}
	}

	public void switchImage(String filePath) {
		if (basePath != null && filePath != null) {
			StringBuffer sb = new StringBuffer(basePath.length()
					+ filePath.length());
			sb.append(basePath).append(filePath);
			File target = new File(sb.toString());
			AdLog.d("", "switchImage--------->" + sb.toString());
			// A missing file or a name without an extension does nothing; a "gif" extension in any
			// case shows a GIF, and any other extension is loaded as a bitmap.
			if (target.isFile()) {
				int lastIndex = filePath.lastIndexOf('.');
				if (lastIndex != -1) {
					String fileSuffix = filePath.substring(lastIndex + 1);
					AdLog.d("", "switchImage------>" + fileSuffix);
					if ("gif".equalsIgnoreCase(fileSuffix))
						showGifFile(true, target.getAbsolutePath());
					else {
						showImageFile(true, target);
					}
				}
			}
		}
	}
	


	public void setAnimEnabled(boolean enable) {
		this.animEnabled = enable;
	}

	public boolean isMoving() {
		// Only ACTION_MOVE sets touchState to 2, so this is true from the first move until
		// release.
		return this.touchState == 2;
		
	}

	public float getDensity() {
		return this.density;
	}

	public void showCurrentImage(boolean requireUpdate) {
		if (!TextUtils.isEmpty(imageFile)) {
			File f = new File(imageFile);
				// When the image file does not exist, the GIF path is shown instead; an empty
				// imageFile shows nothing.
				if (f.isFile()) {
					showImageFile(requireUpdate,f);
				} else {
					showGifFile(requireUpdate, gifPath);
				}
		}
	}

	public String getShortcutFile() {
		return shortcutFile;
	}


	public void destroy() {
		AdLog.d("", "destroy-------------->start");
		hideSelf();
		if (showReceiver != null) {
			// Unregistering and clearing the singleton lets the next getInstance build a fresh
			// view.
			getContext().unregisterReceiver(showReceiver);
			showReceiver = null;
		}
		if (shakeListener != null) {
			shakeListener.stop();
		}
		windowManager = null;
		instance = null;
		AdLog.d("", "destroy-------------->stop");
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;
		if (consumed) {
			result = super.onTouchEvent(event);
		} else {
			rawX = event.getRawX();
			// Status bar height is subtracted so Y matches the window's coordinate space.
			rawY = event.getRawY() - statusBarHeight;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				AdLog.d("", "onTouchEvent------------DOWN");
				touchState=1;
				onPressDown();
				downX = event.getX();
				downY = event.getY();
				startX = rawX;
				startY = rawY;
				break;
			case MotionEvent.ACTION_UP:
				AdLog.d("", "onTouchEvent------------UP");
				touchState=3;
				// 移动小于10px视为点击
				float dx = Math.abs(rawX - startX);
				float dy = Math.abs(rawY - startY);
				// A release within 10 px of the press on both axes counts as a click.
				if (dx < 10 && dy < 10) {
					onAdClick();
				} else {
					// Snaps to the nearer half. For example, a release at X 700 on a 1080-px
					// screen sets rawX to 1080, so the window X becomes 1080 minus the grab
					// offset.
					if (rawX > screenWidth / 2) {
						rawX = screenWidth;
						snapToRight();
					} else {
						rawX = 0;
						snapToLeft();
					}
					updatePosition();
					// Offsets are reset after the snap so they do not carry into the next drag.
					downY=0;
					downX=0;
					// touchState was already set to 3 above, so refreshAdView shows the queued ad
					// instead of queuing it again.
					showNextPending();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				AdLog.d("", "onTouchEvent------------MOVE");
				touchState=2;
				updatePosition();
				break;
			}
		}
		return result;
	}

}
