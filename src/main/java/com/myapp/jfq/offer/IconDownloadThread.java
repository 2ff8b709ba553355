/*
 * Walks a list of AdInfo offers on its own thread and logs the elapsed time when done. For each
 * offer it points the offer at its cached icon when one exists and otherwise downloads the icon.
 */
package com.myapp.jfq.offer;

import com.myapp.jfq.log.AppLogger;
import com.myapp.sdk.model.AdInfo;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

final class IconDownloadThread extends Thread {
	
	private List offers;
	
	public IconDownloadThread(List offerList) {
		this.offers = offerList;
	}
	
	public final void run() {
		if(offers != null) {
			long t1 = Calendar.getInstance().getTimeInMillis();
											
			for(Iterator iter = offers.iterator(); iter.hasNext(); ) {
				AdInfo each = (AdInfo) iter.next();
				
				// The cache name is the 32-hex-digit MD5 of the icon URL plus .png, so offers with
				// the same icon URL share one file.
				String cacheFile = OfferApi.md5Hex(each.getIconUrl()) + ".png";
				if(OfferUtils.hasCachedIcon(cacheFile)) {
					each.setIconPath(OfferConfig.iconDir + cacheFile);
				} else {
					OfferUtils.downloadFile(cacheFile, each.getIconUrl());
				}
			}
			
			long t2 = Calendar.getInstance().getTimeInMillis();
			AppLogger.log("downaload icon execution time: " +  (t2 - t1) + "ms");
		}
	}
}
