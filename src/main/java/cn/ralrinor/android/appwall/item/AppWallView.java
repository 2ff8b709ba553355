/*
 * Builds a full app-wall screen: a title bar above a two-page tab area, where each page is either
 * a list or a grid, depending on the type passed in. Each of the two pages gets its own adapter,
 * data feed object and click handler, all given this view and the caller's listener, plus a
 * numeric code that tells the pages apart. Two response objects, both starting at page 0, are
 * exposed through getters. The view also marks apps as installed by matching package names against
 * the device's package list, and passes visibility changes on to registered listeners.
 */
package cn.ralrinor.android.appwall.item;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ralrinor.android.appwall.AppWallListener;
import cn.ralrinor.android.appwall.adapter.GridAppAdapter;
import cn.ralrinor.android.appwall.adapter.ListAppAdapter;
import cn.ralrinor.android.appwall.data.AppInfo;
import cn.ralrinor.android.appwall.loader.AppWallDataSource;
import cn.ralrinor.android.appwall.loader.ItemClickListener;
import cn.ralrinor.android.appwall.loader.ListItemListener;
import cn.ralrinor.android.appwall.panel.TitleBarView;
import cn.ralrinor.android.appwall.widget.GridContainer;
import cn.ralrinor.android.appwall.widget.ListPanel;
import cn.ralrinor.android.appwall.widget.LoadMoreListView;
import cn.ralrinor.android.model.AppWallResponse;
import cn.ralrinor.android.model.CachePolicy;

import java.util.ArrayList;
import java.util.List;

public class AppWallView extends RelativeLayout
{

    /**
     * The argument type selects the page type. Values other than 1 or 2 leave the tab area empty.
     * Exceptions are swallowed, which can leave fields null.
     */
    public AppWallView(Context context, AppWallListener appwalllistener, int type)
    {
        // Defaults are assigned before the try block, so these fields hold known values even if
        // the build below throws partway.
        super(context);
        pageType = 0;
        firstListView = null;
        secondListView = null;
        initialTab = 1;
        defaultTab = 1;
        showSecond = true;
        try
        {
            this.context = context;
            pageType = type;
            listener = appwalllistener;
            // Both response objects start at page 0 with their own CachePolicy, so the two pages
            // do not share paging state.
            loaderA = new AppWallResponse();
            loaderA.setPage(0);
            loaderA.setCachePolicy(new CachePolicy());
            loaderB = new AppWallResponse();
            loaderB.setPage(0);
            loaderB.setCachePolicy(new CachePolicy());
            contentLayout = new LinearLayout(context);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            contentLayout.setBackgroundColor(Color.WHITE);
            contentParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            headerView = new TitleBarView(context, null);
            headerParams = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            tabBar = new ContentView(context);
            tabBar.setBackgroundColor(Color.WHITE);
            // The tab area is MATCH_PARENT tall under the wrap-content title bar, so in the
            // vertical layout it fills whatever height the title bar leaves.
            tabBarParams = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            contentLayout.addView(headerView, headerParams);
            contentLayout.addView(tabBar, tabBarParams);
            // The first page pairs click code 2 with data code 4, and the second pairs click code
            // 1 with data code 3; the grid branch below uses the same pairs.
            if(type == 1)
            {
                listPanelA = new ListPanel(context);
                listPanelB = new ListPanel(context);
                listParamsA = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                listParamsB = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                firstListView = listPanelA.getLoadMoreList();
                secondListView = listPanelB.getLoadMoreList();
                firstListView.setOnItemClickListener(new ItemClickListener(context, this, appwalllistener, 2));
                secondListView.setOnItemClickListener(new ItemClickListener(context, this, appwalllistener, 1));
                adapterA = new ListAppAdapter(context, firstListView, this);
                adapterB = new ListAppAdapter(context, secondListView, this);
                listPanelA.selectPage(0);
                listPanelA.setDataCallback(new ListItemListener(context, adapterA, this, appwalllistener, 4));
                listPanelB.selectPage(0);
                listPanelB.setDataCallback(new ListItemListener(context, adapterB, this, appwalllistener, 3));
                tabBar.pageContainer.addView(listPanelA, listParamsA);
                tabBar.pageContainer.addView(listPanelB, listParamsB);
                // Adapters are set only after the panels sit in the tab container, and each
                // LoadMoreListView has already added its footer in its own constructor, so that
                // footer precedes the adapter.
                firstListView.setAdapter(adapterA);
                secondListView.setAdapter(adapterB);
                // Only the second panel is told to show its content, matching the page left
                // visible just below.
                listPanelB.showContent();
                // This condition is true here because showSecond is set before the try block in
                // this constructor.
                if(showSecond)
                {
                    // The second tab is the one shown at start.
                    listPanelA.setVisibility(View.GONE);
                    listPanelB.setVisibility(View.VISIBLE);
                }
            }
            // Type 2 mirrors the list branch, with GridContainer pages and AppWallDataSource feeds
            // in place of ListPanel and ListItemListener.
            if(type == 2)
            {
                gridPanelA = new GridContainer(context);
                gridPanelB = new GridContainer(context);
                gridParamsA = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                gridParamsB = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                gridA = gridPanelA.getGridView();
                gridB = gridPanelB.getGridView();
                gridAdapterA = new GridAppAdapter(context, gridA, this);
                gridAdapterB = new GridAppAdapter(context, gridB, this);
                gridPanelA.setDataSource(new AppWallDataSource(context, gridAdapterA, this, appwalllistener, 4));
                gridPanelB.setDataSource(new AppWallDataSource(context, gridAdapterB, this, appwalllistener, 3));
                tabBar.pageContainer.addView(gridPanelA, gridParamsA);
                tabBar.pageContainer.addView(gridPanelB, gridParamsB);
                gridA.setAdapter(gridAdapterA);
                gridB.setAdapter(gridAdapterB);
                gridPanelB.showContent();
                gridA.setOnItemClickListener(new ItemClickListener(context, this, appwalllistener, 2));
                gridB.setOnItemClickListener(new ItemClickListener(context, this, appwalllistener, 1));
                if(showSecond)
                {
                    gridPanelA.setVisibility(View.GONE);
                    gridPanelB.setVisibility(View.VISIBLE);
                }
            }
            // The content goes in only after the chosen branch has filled the tab area, and the
            // tab click listeners are attached last, once both pages exist.
            addView(contentLayout, contentParams);
            tabBar.firstTab.setOnClickListener(new FirstTabClickListener(this, context));
            tabBar.secondTab.setOnClickListener(new SecondTabClickListener(this, context));
        }
        catch(Exception exception) { }
    }

    public AppWallResponse getLoaderB()
    {
        return loaderB;
    }

    /**
     * The list is created lazily on the first registration, and duplicates are not checked, so a
     * listener added twice is notified twice.
     */
    public void addListener(ItemListener itemlistener)
    {
        if(listeners == null)
            listeners = new ArrayList();
        listeners.add(itemlistener);
    }

    /**
     * Sets each item's installed flag in place. isAppInstalled caches the device package list on
     * its first call, so for a list of 3 apps the package manager is queried once and the next two
     * items reuse the list. Null entries are skipped and a null list does nothing.
     */
    public void applyInstalledStatus(ArrayList arraylist)
    {
        if(arraylist != null)
        {
            int i = arraylist.size();
            for(int j = 0; j < i; j++)
            {
                AppInfo appinfo = (AppInfo)arraylist.get(j);
                if(appinfo != null)
                    appinfo.setInstalled(isAppInstalled(context, appinfo.getPackageName(), j));
            }

            // Clearing the cache after the pass makes the next call fetch a fresh package list, so
            // apps installed in between are seen.
            installedPackages = null;
        }
    }

    /**
     * Returns true only for a package that is installed and not flagged as a system app. The list
     * is fetched with flags 0 and kept in installedPackages until applyInstalledStatus clears it.
     * Any exception, such as one from a null package name meeting a non-empty list, yields false.
     */
    public boolean isAppInstalled(Context appContext, String packageName, int i)
    {
        boolean flag = false;
        try
        {
            if(installedPackages == null)
                installedPackages = appContext.getPackageManager().getInstalledPackages(0);
            int j = installedPackages.size();
            for(int k = 0; k < j; k++)
            {
                PackageInfo packageinfo = (PackageInfo)installedPackages.get(k);
                // only non-system packages count as installed
                if((packageinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && packageName.equals(packageinfo.packageName))
                    return true;
            }

            return false;
        }
        catch(Exception exception) { }
        return flag;
    }

    public AppWallResponse getLoaderA()
    {
        return loaderA;
    }

    public boolean isShowSecond()
    {
        return showSecond;
    }

    /**
     * Tells each registered listener about the new visibility, in registration order, and does
     * nothing when none have been added.
     */
    public void showListenerViews()
    {
        if(listeners != null)
        {
            int i = listeners.size();
            for(int j = 0; j < i; j++)
                ((ItemListener)listeners.get(j)).onVisibilityChanged(View.VISIBLE);

        }
    }

    /**
     * This is the counterpart of showListenerViews, passing View.GONE to the same listeners in the
     * same order.
     */
    public void hideListenerViews()
    {
        if(listeners != null)
        {
            int i = listeners.size();
            for(int j = 0; j < i; j++)
                ((ItemListener)listeners.get(j)).onVisibilityChanged(View.GONE);

        }
    }

    Context context;
    int pageType;
    AppWallResponse loaderA;
    AppWallResponse loaderB;
    LinearLayout contentLayout;
    android.widget.RelativeLayout.LayoutParams contentParams;
    TitleBarView headerView;
    android.widget.LinearLayout.LayoutParams headerParams;
    ContentView tabBar;
    android.widget.LinearLayout.LayoutParams tabBarParams;
    ListPanel listPanelA;
    ListPanel listPanelB;
    android.widget.LinearLayout.LayoutParams listParamsA;
    android.widget.LinearLayout.LayoutParams listParamsB;
    ListAppAdapter adapterA;
    ListAppAdapter adapterB;
    GridContainer gridPanelA;
    GridContainer gridPanelB;
    android.widget.LinearLayout.LayoutParams gridParamsA;
    android.widget.LinearLayout.LayoutParams gridParamsB;
    GridView gridA;
    GridView gridB;
    GridAppAdapter gridAdapterA;
    GridAppAdapter gridAdapterB;
    LoadMoreListView firstListView;
    LoadMoreListView secondListView;
    AppWallListener listener;
    List installedPackages;
    int initialTab;
    int defaultTab;
    private ArrayList listeners;
    /**
     * This is protected so subclasses can read it, and the constructor sets it to true before
     * building the pages.
     */
    protected boolean showSecond;
}
