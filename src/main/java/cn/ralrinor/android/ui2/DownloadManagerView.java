/*
 * Builds a full-screen black panel in code. A large white title sits centred at the top, an
 * expandable list is placed below the title, and a bottom bar holds a close button at its right
 * edge. The list, title and button are exposed as public fields.
 */
package cn.ralrinor.android.ui2;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrinor.android.util.StringResources;

@SuppressWarnings("deprecation")
public class DownloadManagerView extends RelativeLayout
{

    public ExpandableListView listView;
    public TextView titleView;
    public Button closeButton;

    /**
     * Bottom bar holding the close button.
     */
    private RelativeLayout buttonContainer;

    public DownloadManagerView(Context context)
    {
        super(context);
        // The fixed ids 101 to 104 are what the RelativeLayout rules refer to; the list's BELOW
        // rule uses 102, so the title's id and that rule must change together.
        this.setId(101);
        this.setBackgroundColor(Color.BLACK);
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        LayoutParams titleViewParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleView = new TextView(context);
        titleView.setId(102);
        // Size 25 is in scaled pixels, the default unit of setTextSize(float).
        titleView.setTextSize(25);
        titleView.setTextColor(Color.WHITE);
        titleView.setText(StringResources.get("download_manager"));
        this.addView(titleView, titleViewParams);

        // The list is full width and wraps its content. It is not tied to the bottom bar, which is
        // added later and so draws above it where the two overlap.
        LayoutParams listViewParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        listViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        listViewParams.addRule(RelativeLayout.BELOW, 102);
        listView = new ExpandableListView(context);
        listView.setId(103);
        this.addView(listView, listViewParams);

        buttonContainer = new RelativeLayout(context);
        LayoutParams rlContainerParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rlContainerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlContainerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.addView(buttonContainer, rlContainerParams);

        LayoutParams paramsForBtn = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsForBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsForBtn.addRule(RelativeLayout.CENTER_VERTICAL);
        closeButton = new Button(context);
        closeButton.setId(104);
        // The platform's built-in close icon serves as the button background, and no text is set
        // on the button.
        closeButton.setBackgroundResource(android.R.drawable.ic_menu_close_clear_cancel);
        buttonContainer.addView(closeButton, paramsForBtn);
    }
}
