package cn.ralrinor.android.appwall.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The state shown over a tab's list or grid until its first page is there: loading, failed (a
 * tap loads again) or empty.
 */
public class PageController extends TextView implements View.OnClickListener {
	static final int LOADING = 0;
	static final int FAILED = 1;
	static final int EMPTY = 2;
	/**
	 * Indexed by LOADING, FAILED and EMPTY, so those constants must stay 0, 1 and 2.
	 */
	private static final String[] TEXTS = {"正在加载...", "加载失败，点击重试", "暂无应用"};
	private PageListener pageListener;
	private LoadStateListener loadStateListener;
	private int state;

	public PageController(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.WHITE);
		setTextColor(Color.DKGRAY);
		setTextSize(16);
		setOnClickListener(this);
		reset();
	}

	public void setPageListener(PageListener listener) {
		pageListener = listener;
	}

	public void setLoadStateListener(LoadStateListener listener) {
		loadStateListener = listener;
	}

	/** Shows the loading state and asks for the first page. */
	public void show() {
		// The loading text is set before the listener runs, so a fast callback can overwrite it.
		reset();
		setVisibility(VISIBLE);
		if (pageListener != null) {
			pageListener.onPageLoaded(this);
		}
	}

	public void hide() {
		setVisibility(GONE);
	}

	public void reset() {
		setState(LOADING);
	}

	void setState(int state) {
		this.state = state;
		setText(TEXTS[state]);
	}

	@Override
	public void onClick(View v) {
		// Only the failed state retries; taps while loading or empty do nothing.
		if (state == FAILED && loadStateListener != null) {
			reset();
			loadStateListener.onLoadFinished(this);
		}
	}
}
