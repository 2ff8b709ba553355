package cn.ralrinor.android.floatad.shake;

/**
 * Receives a notification each time ShakeListener detects a shake.
 */
public interface ShakeCallback {
	public abstract void onShake();
}
