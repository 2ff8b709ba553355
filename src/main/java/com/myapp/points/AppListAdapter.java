/*
 * Feeds the offer list from AppConfig.cache, keyed by position. ResultListUpdater appends offers
 * there and raises count, then calls notifyDataSetChanged. New rows are built as AppItemView with
 * an AppItemHolder tag, and recycled rows are rebound through that holder.
 */
package com.myapp.points;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.myapp.jfq.download.AppItemHolder;
import com.myapp.jfq.download.AppItemView;
import com.myapp.jfq.download.DownloadClickListener;
import com.myapp.sdk.model.AdInfo;
import com.myapp.jfq.offer.OfferConfig;
import com.myapp.jfq.offer.OfferUtils;

final class AppListAdapter extends BaseAdapter {
    private oa host;
    /**
     * This is the number of rows exposed. It must not exceed the cached positions, or getView
     * reads a missing entry.
     */
    int count = 0;

    public AppListAdapter(oa host) {
        this.host = host;
    }

    public final int getCount() {
        return this.count;
    }

    public final Object getItem(int position) {
        // The position itself serves as the item, since the offer lives in AppConfig.cache.
        return position;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        AdInfo offer = AppConfig.cache.get(position);
        AppItemHolder holder;
        if (convertView != null) {
            holder = (AppItemHolder) convertView.getTag();
            // On a recycled row every visible field is reset, so no data from the previous offer
            // remains.
            OfferUtils.setOfferIcon(holder.icon, offer.getIconUrl(), offer.getIconPath());
            holder.title.setText(offer.getTitle());
            StringBuilder sb = new StringBuilder();
            // Sizes are divided by 1,000,000, so 2,500,000 becomes 2.5 before formatting. A
            // resource-pack line is added only when the data size is positive.
            sb.append(OfferConfig.priceFormat.format(offer.getSize() / 1000000.0f) + " M");
            if (offer.getDataSize() > 0.0f) {
                sb.append("<br/>" + "资源包" + " ").append(OfferConfig.intFormat.format(offer.getDataSize() / 1000000.0f) + " M");
            }
            holder.summary.setText(Html.fromHtml(sb.toString()));
            if (offer.getCount() == 1) {
                convertView.setOnClickListener(new DownloadClickListener(this.host, offer, position, OfferConfig.offerTypeList, holder.action, null, true, this.host.listType));
            } else {
                // The listener is cleared explicitly because a recycled view may still carry one
                // from another offer.
                convertView.setOnClickListener(null);
            }
            holder.action.bind(this.host, offer, position, OfferConfig.offerTypeList, this.host.listType);
            view = convertView;
        } else {
            holder = new AppItemHolder();
            view = new AppItemView(this.host, holder, offer, position, OfferConfig.offerTypeList, this.host.listType);
            if (offer.getCount() == 1) {
                view.setOnClickListener(new DownloadClickListener(this.host, offer, position, OfferConfig.offerTypeList, holder.action, null, true, this.host.listType));
            } else {
                view.setOnClickListener(null);
            }
            // The tag must be set here so that a later recycle of this view can read the holder.
            view.setTag(holder);
            ((AppItemView) view).bind(this.host, offer, position, OfferConfig.offerTypeList, this.host.listType);
        }
        return view;
    }
}
