package cn.ralrinor.android.ui2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/** A one-line text of an ad, cut with "..." when too long. */
public class AdTextView extends TextView {
	public AdTextView(Context context) {
		super(context);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.END);
	}

	public void setDisplayText(String text) {
		// A null text is shown as empty.
		setText(text == null ? "" : text);
	}
}
