/*
 * Wraps a GridPanelView that fills this panel and exposes that view's grid and page controller,
 * both taken from it when the panel is built.
 */
package cn.ralrinor.android.appwall.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.ralrinor.android.appwall.widget.layout.GridPanelView;

public class GridPanel extends LinearLayout
{

    public GridPanel(Context context)
    {
        super(context);
        controller = null;
        gridView = null;
        this.context = null;
        this.context = context;
        buildLayout(context);
    }

    public GridView getGridView()
    {
        return gridView;
    }

    /**
     * The grid and the controller stay null until this runs, and the constructor calls it once. A
     * transparent selector removes the grid's press highlight, and the controller is reset before
     * it is hidden.
     */
    public void buildLayout(Context context)
    {
        GridPanelView gridpanelview = new GridPanelView(context);
        addView(gridpanelview, new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller = gridpanelview.getController();
        gridView = gridpanelview.getGridView();
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        controller.reset();
        controller.hide();
    }

    public PageController getController()
    {
        return controller;
    }

    private PageController controller;
    private GridView gridView;
    Context context;
}
