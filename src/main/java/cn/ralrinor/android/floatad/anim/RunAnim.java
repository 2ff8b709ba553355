package cn.ralrinor.android.floatad.anim;

/**
 * A pause step: it changes nothing, the next step waits for its duration.
 */
class RunAnim extends AnimTask {
	RunAnim(String[] data) {
		// data[0] is the duration in ms, and a bad value throws here.
		super(Long.parseLong(data[0]));
	}

	@Override
	public void run() {
	}
}
