package cn.ralrinor.android.floatad.anim;

/**
 * One item of an animation script: its type and its fields, the duration in ms first.
 */
class AnimItem {
	private final int type;
	private final String[] data;

	AnimItem(int type, String[] data) {
		this.type = type;
		this.data = data;
	}

	int getType() {
		return type;
	}

	String[] getData() {
		return data;
	}

	long getDuration() {
		// Throws when the duration is missing or not a number.
		return Long.parseLong(data[0]);
	}
}
