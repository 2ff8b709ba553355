package cn.ralrinor.android.appwall.widget.layout;

import android.content.Context;
import android.widget.GridView;

import cn.ralrinor.android.appwall.widget.PageController;
import cn.ralrinor.android.appwall.widget.PageSwitcher;
import cn.ralrinor.android.util.DensityUtil;

/**
 * The page of a grid tab: a grid of 300dp columns, as many as fit, under its page controller.
 */
public class GridPanelView extends PageSwitcher {
	public GridPanelView(Context context) {
		super(context, new GridView(context));
		// AUTO_FIT with 300dp columns: a 720dp-wide grid gets 2 columns and a 599dp one gets 1.
		getGridView().setNumColumns(GridView.AUTO_FIT);
		getGridView().setColumnWidth(DensityUtil.dpToPx(context, 300));
	}

	public PageController getController() {
		return getPageController();
	}

	public GridView getGridView() {
		// Child 0 is the content PageSwitcher adds before its controller.
		return (GridView) getChildAt(0);
	}
}
