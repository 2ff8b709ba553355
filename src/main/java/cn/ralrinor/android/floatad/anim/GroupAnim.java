package cn.ralrinor.android.floatad.anim;

import java.util.List;

import cn.ralrinor.android.floatad.events.FloatAdView;

/**
 * The other items of a step: each shows its file of the ad; lasts as long as the longest.
 */
class GroupAnim extends AnimTask {
	private final FloatAdView view;
	private final List items;

	GroupAnim(FloatAdView view, List items) {
		super(longest(items));
		this.view = view;
		this.items = items;
	}

	private static long longest(List items) {
		long max = 0;
		for (Object item : items) {
			max = Math.max(max, ((AnimItem) item).getDuration());
		}
		return max;
	}

	@Override
	public void run() {
		for (Object item : items) {
			String[] data = ((AnimItem) item).getData();
			// data[1] is the file after the duration, or null when an item has none. Items switch
			// in order, so the last one stays shown.
			view.switchImage(data.length > 1 ? data[1] : null);
		}
	}
}
