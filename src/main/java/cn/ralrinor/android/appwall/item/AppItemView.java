/*
 * Builds one fixed-layout row for an app list, with an icon on the left and, on the right, a
 * title, a users line made of three text views, a one-line description and a download button. All
 * child views and their layout parameters are created once in the constructor and kept in fields.
 * Callers fill the row only through the five getters, which return the same view instances each
 * time. Inside the right-hand RelativeLayout, the numeric ids 101 and 102 chain the vertical
 * order: the title, then the user row below it, then the description below that.
 */
package cn.ralrinor.android.appwall.item;

import android.content.Context;
import android.graphics.Color;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrinor.android.appwall.resource.ColorConfig;
import cn.ralrinor.android.appwall.resource.ResourceLoader;
import cn.ralrinor.android.util.DensityUtil;

public class AppItemView extends LinearLayout
{

    /**
     * Any exception thrown while building is caught and dropped, so a partly built row can result,
     * with later fields and the getters that return them still null.
     */
    public AppItemView(Context context)
    {
        super(context);
        try
        {
            setOrientation(LinearLayout.HORIZONTAL);
            // The row is MATCH_PARENT wide and a fixed 80 dp tall. The params are AbsListView
            // ones because the row is a list item.
            setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 80F)));
            setBackgroundDrawable(ResourceLoader.getItemBackground(context));
            containerLeft = new LinearLayout(context);
            containerRight = new LinearLayout(context);
            // In the horizontal row the left container only wraps the icon column, while
            // MATCH_PARENT on the right one gives the text column all the remaining width.
            containerLeftParams = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            containerRightParams = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            iconContainer = new RelativeLayout(context);
            // The 15 dp left padding insets the icon from the row edge, and the text column adds
            // its own 10 dp gap after the icon.
            iconContainer.setPadding(DensityUtil.dpToPx(context, 15F), 0, 0, 0);
            textContainer = new RelativeLayout(context);
            textContainer.setPadding(DensityUtil.dpToPx(context, 10F), 0, 0, 0);
            iconContainerParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            textContainerParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            containerLeft.addView(iconContainer, iconContainerParams);
            containerRight.addView(textContainer, textContainerParams);
            iconView = new ImageView(context);
            // A 60 dp icon centred in the 80 dp row leaves 10 dp above and below it.
            iconParams = new android.widget.RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, 60F), DensityUtil.dpToPx(context, 60F));
            // These rules are RelativeLayout ALIGN_LEFT and CENTER_VERTICAL, so the icon
            // is centred vertically within the 80 dp row.
            iconParams.addRule(RelativeLayout.ALIGN_LEFT);
            iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
            titleView = new TextView(context);
            titleParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Id 101 is the anchor named by the user row's BELOW rule, so changing it means
            // changing that rule too.
            titleView.setId(101);
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(16F);
            titleView.setMaxLines(1);
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            titleParams.topMargin = DensityUtil.dpToPx(context, 10F);
            // The 120 dp right margin keeps the one-line title clear of the download button, which
            // takes 90 dp plus a 15 dp right margin (105 dp), leaving 15 dp of slack between them.
            titleParams.rightMargin = DensityUtil.dpToPx(context, 120F);
            descView = new TextView(context);
            descView.setTextSize(12F);
            descView.setLines(1);
            descParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            descParams.topMargin = DensityUtil.dpToPx(context, 2.0F);
            descParams.rightMargin = DensityUtil.dpToPx(context, 15F);
            // BELOW refers to userRow's id 102, which is set further down.
            // RelativeLayout resolves ids at layout time, so the order of these calls does not
            // matter.
            descParams.addRule(RelativeLayout.BELOW, 102);
            userCountView = new TextView(context);
            userCountParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            downloadButton = new Button(context);
            downloadButton.setBackgroundDrawable(ResourceLoader.getButtonBackground(context));
            downloadButton.setText("\u514D\u8D39\u4E0B\u8F7D");
            downloadButton.setTextColor(Color.WHITE);
            downloadButton.setTextSize(16F);
            downloadButton.setId(103);
            downloadButton.setPadding(0, 0, 0, 0);
            // Not focusable, so that inside a list row the button does not take focus from the row
            // and the list's item clicks still reach the row.
            downloadButton.setFocusable(false);
            downloadParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            downloadParams.height = DensityUtil.dpToPx(context, 30F);
            downloadParams.width = DensityUtil.dpToPx(context, 90F);
            downloadParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The 10 dp top margin matches the title's, so the button and the title share a top
            // edge, while ALIGN_PARENT_RIGHT and the 15 dp right margin pin it to the right of the
            // text column.
            downloadParams.topMargin = DensityUtil.dpToPx(context, 10F);
            downloadParams.rightMargin = DensityUtil.dpToPx(context, 15F);
            userRow = new LinearLayout(context);
            // Id 102 ties this row to the description, whose BELOW rule names it.
            userRow.setId(102);
            userRow.setOrientation(LinearLayout.HORIZONTAL);
            userRowParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // This uses the same 120 dp right margin as the title, so the user line also stays
            // clear of the 90 dp button column.
            userRowParams.rightMargin = DensityUtil.dpToPx(context, 120F);
            userRowParams.topMargin = DensityUtil.dpToPx(context, 2.0F);
            userRowParams.addRule(RelativeLayout.BELOW, 101);
            usedPrefixView = new TextView(context);
            usedSuffixView = new TextView(context);
            // The count sits between two fixed text pieces, so only the middle view changes per
            // item, through getUserCountView.
            usedPrefixView.setText("\u6709");
            usedPrefixView.setLines(1);
            usedSuffixView.setLines(1);
            userCountView.setLines(1);
            usedSuffixView.setText("\u4EBA\u6B63\u5728\u4F7F\u7528");
            userCountView.setTextSize(12F);
            // Only the count takes the highlight colour from ColorConfig; the text pieces on
            // either side keep the default colour.
            userCountView.setTextColor(Color.parseColor(ColorConfig.getHighlightColor()));
            usedPrefixView.setTextSize(12F);
            usedSuffixView.setTextSize(12F);
            userRow.addView(usedPrefixView);
            userRow.addView(userCountView);
            userRow.addView(usedSuffixView);
            iconContainer.addView(iconView, iconParams);
            textContainer.addView(titleView, titleParams);
            textContainer.addView(descView, descParams);
            textContainer.addView(downloadButton, downloadParams);
            textContainer.addView(userRow, userRowParams);
            addView(containerLeft, containerLeftParams);
            addView(containerRight, containerRightParams);
        }
        catch(Exception exception) { }
    }

    /**
     * Each getter returns the child view created in the constructor, so content set through it
     * changes this row directly.
     */
    public ImageView getIconView()
    {
        return iconView;
    }

    public Button getDownloadButton()
    {
        return downloadButton;
    }

    public TextView getTitleView()
    {
        return titleView;
    }

    public TextView getDescView()
    {
        return descView;
    }

    public TextView getUserCountView()
    {
        return userCountView;
    }

    /**
     * Views and their params are package-visible fields, so classes in this package can reach them
     * without the getters.
     */
    LinearLayout containerLeft;
    LinearLayout containerRight;
    android.widget.LinearLayout.LayoutParams containerLeftParams;
    android.widget.LinearLayout.LayoutParams containerRightParams;
    RelativeLayout iconContainer;
    RelativeLayout textContainer;
    android.widget.RelativeLayout.LayoutParams iconContainerParams;
    android.widget.RelativeLayout.LayoutParams textContainerParams;
    ImageView iconView;
    android.widget.RelativeLayout.LayoutParams iconParams;
    TextView titleView;
    android.widget.RelativeLayout.LayoutParams titleParams;
    TextView descView;
    android.widget.RelativeLayout.LayoutParams descParams;
    TextView userCountView;
    android.widget.RelativeLayout.LayoutParams userCountParams;
    Button downloadButton;
    android.widget.RelativeLayout.LayoutParams downloadParams;
    LinearLayout userRow;
    android.widget.RelativeLayout.LayoutParams userRowParams;
    TextView usedPrefixView;
    TextView usedSuffixView;
}
