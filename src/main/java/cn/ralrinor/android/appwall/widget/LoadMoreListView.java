/*
 * A ListView with a footer button for loading more rows. The footer is added in the constructor,
 * and tapping the button calls the registered RefreshListener's refresh. The other methods switch
 * that button between a disabled or hidden state, an enabled ready state and a hidden footer.
 */
package cn.ralrinor.android.appwall.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import cn.ralrinor.android.appwall.widget.layout.FooterView;

public class LoadMoreListView extends ListView
    implements android.view.View.OnClickListener
{

    public LoadMoreListView(Context context)
    {
        super(context);
        footerButton = null;
        initFooter();
    }

    public void initFooter()
    {
        FooterView footerview = new FooterView(getContext());
        // This is added from the constructor, before any adapter can be set, which older Android
        // versions require for footer views; it is added as selectable with no data object.
        addFooterView(footerview, null, true);
        footerButton = footerview.getButton();
        footerButton.setOnClickListener(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionevent)
    {
        return super.onInterceptTouchEvent(motionevent);
    }

    /**
     * The button is disabled for every state. State 1 also hides it, and any other value keeps it
     * showing with a replaced label.
     */
    public void setFooterState(int i)
    {
        if(footerButton != null)
        {
            footerButton.setEnabled(false);
            if(i == 1)
                footerButton.setVisibility(View.GONE);
            else
                footerButton.setText("\u6B63\u5728\u52A0\u8F7D\u66F4\u591A");
        }
    }

    public void setLoadMoreListener(RefreshListener refreshlistener)
    {
        loadMoreListener = refreshlistener;
    }

    /**
     * The button ends up enabled and VISIBLE, with its parent, so a click loads the next page.
     */
    public void resetFooter()
    {
        if(footerButton != null)
        {
            setFooterDividersEnabled(true);
            footerButton.setEnabled(true);
            footerButton.setText("\u4E0A\u62C9\u52A0\u8F7D\u66F4\u591A");
            footerButton.setVisibility(View.VISIBLE);
            ((View)footerButton.getParent()).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the button is hidden, not its parent, and resetFooter makes the parent visible again as
     * well.
     */
    public void hideFooter()
    {
        if(footerButton != null)
        {
            footerButton.setVisibility(View.GONE);
            setFooterDividersEnabled(false);
        }
    }

    /**
     * A click with no listener registered is ignored.
     */
    @Override
    public void onClick(View view)
    {
        if(loadMoreListener != null)
            loadMoreListener.refresh();
    }

    private RefreshListener loadMoreListener;
    private Button footerButton;
}
