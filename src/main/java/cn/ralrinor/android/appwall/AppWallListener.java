package cn.ralrinor.android.appwall;

/**
 * The host's callbacks for the app wall. A type is a tab's data type (3 or 4); a fail code is 0
 * when no reply came and 1 when the reply held no apps.
 */
public interface AppWallListener {
	void onAppWallPresentScreen();

	void onReceiveSuccess(int type, int count);

	/**
	 * code 0 means no reply and 1 a reply without apps. type is the tab's data type.
	 */
	void onReceiveFail(int type, int code);

	void onAppAdsPresentScreen(int type);
}
