/*
 * Connects a paged list to a DataLoader and a caller-supplied callback. A footer tap on the list
 * and a page-loaded event from the page controller both ask the loader for more. Loaded items go
 * to the callback's addData, page requests are answered by its fetchPage, and a load-finished
 * event resets the callback before reloading. The callback must be set through setDataCallback
 * before any of these events arrive, because they use it without a null check.
 */
package cn.ralrinor.android.appwall.widget;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.ralrinor.android.appwall.widget.layout.ListPanelView;

import java.util.List;

public class ListPanel extends LinearLayout
    implements RefreshListener, LoadStateListener, PageListener, DataListener
{

    public ListPanel(Context context)
    {
        super(context);
        this.context = null;
        pageSwitcher = null;
        pageController = null;
        loadMoreList = null;
        dataLoader = null;
        adapter = null;
        dataCallback = null;
        this.context = context;
        init(context);
    }

    @Override
    public void refresh()
    {
        dataLoader.loadMore();
    }

    @Override
    public void onLoadStateChanged(int i)
    {
    }

    /**
     * The listeners are wired to the controller and the list before the DataLoader is built from
     * those two, and the list footer starts hidden.
     */
    public void init(Context context)
    {
        ListPanelView listpanelview = new ListPanelView(context);
        addView(listpanelview);
        pageSwitcher = listpanelview.getPageSwitcher();
        pageController = pageSwitcher.getPageController();
        pageController.setPageListener(this);
        pageController.setLoadStateListener(this);
        loadMoreList = pageSwitcher.getLoadMoreList();
        loadMoreList.setLoadMoreListener(this);
        loadMoreList.hideFooter();
        dataLoader = new DataLoader(context, pageController, loadMoreList);
        dataLoader.setListener(this);
    }

    @Override
    public void onPageLoaded(PageController pagecontroller)
    {
        dataLoader.loadMore();
    }

    public void setDataCallback(DataCallback datacallback)
    {
        dataCallback = datacallback;
    }

    @Override
    public void onDataLoaded(List list, int i)
    {
        dataCallback.addData(list);
    }

    public LoadMoreListView getLoadMoreList()
    {
        return loadMoreList;
    }

    @Override
    public List getPageData(int i)
    {
        return dataCallback.fetchPage(i);
    }

    /**
     * The reset runs before the reload, so any data the reload delivers through onDataLoaded
     * reaches a callback that has already been reset.
     */
    @Override
    public void onLoadFinished(PageController pagecontroller)
    {
        dataCallback.reset();
        dataLoader.reload();
    }

    public void showContent()
    {
        pageController.show();
    }

    public void selectPage(int i)
    {
        pageSwitcher.selectPage(i);
    }

    Context context;
    PageSwitcher pageSwitcher;
    public PageController pageController;
    public LoadMoreListView loadMoreList;
    private DataLoader dataLoader;
    BaseAdapter adapter;
    private DataCallback dataCallback;
}
