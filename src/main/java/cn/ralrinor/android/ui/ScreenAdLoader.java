package cn.ralrinor.android.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.ralrinor.android.AdActivity;
import cn.ralrinor.android.AdListener;
import cn.ralrinor.android.SreenAdManager;
import cn.ralrinor.android.activity.SpotActivity;
import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.model.AdRequest;
import cn.ralrinor.android.task.AdRequestManager;
import cn.ralrinor.android.util.AppInstallChecker;
import cn.ralrinor.android.util.BitmapLoader;
import cn.ralrinor.android.util.DeviceUtils;

public class ScreenAdLoader extends AdPreloader {
	private static boolean ready = true;
	private Context context;

	public ScreenAdLoader(Context paramContext) {
		super(paramContext);
		this.context = paramContext;
	}

	public void loadAd(AdListener paramAdListener) {
		if (!ready)
			return;// 另一次加载未完成；finally 会清掉它的标志
		try {
			if (ready) {
				ready = false;
				AdRequest localAdData = AdRequestManager.getInstance(this.context).requestAd(2,DeviceUtils.getScreenWidth(this.context) + "S"+ DeviceUtils.getScreenHeight(this.context));
				if ((localAdData == null) && (paramAdListener != null))
					paramAdListener.onReceiveFail(0);
				if (!(localAdData instanceof AdInfo)){
					SreenAdManager.loading = false;
					ready = true;
					return;
				}
				
				AdInfo localAdInfo = (AdInfo) localAdData;
				if ((TextUtils.isEmpty(((AdInfo) localAdData).getPackageName()))|| !(AppInstallChecker.isInstalled(this.context,((AdInfo) localAdData).getPackageName()))) {
					if (localAdInfo == null) {
						ready = true;
						SreenAdManager.loading = false;
						return;
					}else{
						if(!(localAdInfo.isValid(this.context))){
							if(paramAdListener != null)
								paramAdListener.onReceiveFail(1);
							SreenAdManager.loading = false;
							ready = true;
						}else{
							preload(this.context, localAdInfo);
							
							if(localAdInfo.isReady(this.context)){
								if ((localAdInfo != null) && ((!TextUtils.isEmpty(localAdInfo.getContent()) && !TextUtils.isEmpty(localAdInfo.getImageUrl()) && (BitmapLoader.getCachedBitmap(this.context,localAdInfo.getImageUrl()) != null)) || !TextUtils.isEmpty(localAdInfo.getPageUrl()))) {
									if(paramAdListener != null) paramAdListener.onReceiveSuccess();// 开屏加载成功
									Intent localIntent = new Intent(this.context,AdActivity.class);
									localIntent.setFlags(268435456);
									localIntent.setAction("G");
									SpotActivity.listener = paramAdListener;
									localIntent.putExtra("AD", localAdInfo);
									this.context.startActivity(localIntent);
								} else if (paramAdListener != null) {
									paramAdListener.onReceiveFail(1);// 无可显示内容
								}
								ready = true;
								SreenAdManager.loading = false;
							}else{
								if(paramAdListener != null)
									paramAdListener.onReceiveFail(2);
								SreenAdManager.loading = false;
								ready = true;
							}
						}
					}
				} else {
					if(paramAdListener != null) paramAdListener.onReceiveFail(-1);//已安装
					ready = true;
					SreenAdManager.loading = false;
				}
			}
		} catch (Exception localException) {
			SreenAdManager.loading = false;
			ready = true;
		}finally{
			SreenAdManager.loading = false;
			ready = true;
		}
	}
}
