package cn.ralrinor.android.appwall.loader;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import cn.ralrinor.android.appwall.AppWallListener;
import cn.ralrinor.android.appwall.item.AppWallView;
import cn.ralrinor.android.appwall.panel.GridPanel;
import cn.ralrinor.android.model.AppWallGridData;

import java.util.List;

/**
 * A row tap: shows the detail of the row's app over the wall, whose rows hide meanwhile. The code
 * is 1 for the second tab's rows (loader B) and 2 for the first's (loader A).
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {
	private final Context context;
	private final AppWallView wall;
	private final int code;

	public ItemClickListener(Context context, AppWallView wall, AppWallListener listener, int code) {
		this.context = context;
		this.wall = wall;
		this.code = code;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// code 1 reads loader B; any other value reads loader A.
		List items = (code == 1 ? wall.getLoaderB() : wall.getLoaderA()).getItems();
		// A tap past the loaded items does nothing.
		if (position < items.size()) {
			// Items must be AppWallGridData, or the cast throws.
			GridPanel detail = new GridPanel(context, (AppWallGridData) items.get(position));
			// Rows hide before the detail is added. BackClickListener shows them again on back.
			wall.hideListenerViews();
			wall.addView(detail, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		}
	}
}
