package cn.ralrinor.android.floatad.anim;

/**
 * One task of an animation step; the next step starts after the longest task of this one.
 */
abstract class AnimTask implements Runnable {
	private final long duration;

	AnimTask(long duration) {
		this.duration = duration;
	}

	/**
	 * The duration is in ms, as parsed from the item.
	 */
	long getDuration() {
		return duration;
	}
}
