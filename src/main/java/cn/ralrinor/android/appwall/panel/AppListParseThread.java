/*
 * Turns a comma-separated URL string into AppItemData objects on a worker thread. It posts the
 * list to the handler as a message with what 0 and the list as obj. The thread prepares its own
 * Looper before parsing. If anything throws, such as a null urlList, no message is sent.
 */
package cn.ralrinor.android.appwall.panel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.ralrinor.android.appwall.data.AppItemData;

import java.util.ArrayList;

public class AppListParseThread extends Thread {
	String urlList;
	Handler handler;
	public AppListParseThread(String urlList,Handler handler) {
		this.urlList = urlList;
		this.handler = handler;
	}
	@Override
	public void run() {
		super.run();
		Looper.prepare();
		try{
		String[] urlArray = urlList.split(",");
		ArrayList<AppItemData> appData = new ArrayList<AppItemData>();
		for(int i=0;i<urlArray.length;i++){
			AppItemData data = new AppItemData(urlArray[i]);
			appData.add(data);
		}
		Message message = handler.obtainMessage(0, appData);
		handler.sendMessage(message);
	}catch(Exception e){
		
	}
	}
	
}
