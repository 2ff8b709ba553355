package cn.ralrinor.android.appwall.item;

import android.content.Context;

/**
 * Shows the second tab (B), whose first page loaded when the wall opened, and hides the first.
 */
class SecondTabClickListener extends FirstTabClickListener {
	SecondTabClickListener(AppWallView owner, Context context) {
		// context is not kept. Only the true flag differs from the first tab.
		super(owner, true);
	}
}
