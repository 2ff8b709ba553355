package cn.ralrinor.android;

/**
 * Callbacks of an ad. Fail codes: 0 no ad, 1 ad invalid, 2 ad not ready, -1 its app is installed.
 */
public interface AdListener {
	void onReceiveSuccess();

	/**
	 * code is one of the fail codes listed on the interface.
	 */
	void onReceiveFail(int code);

	void onPresentScreen();

	void onDismissScreen();

	void onAdSwitch();
}
