/*
 * Keeps an offer as plain mutable fields and works out from them what the offer still pays.
 * getCount picks a stage from the activated flag and the sign-in limit, and getActionType reduces
 * that stage to pay or no pay. The copy constructor lets a caller hold a snapshot that later
 * setters on the source do not reach.
 */
package com.myapp.sdk.model;

/**
 * One offer as parsed by OfferApi.parseOffers.
 */
public class AdInfo {
	private String downloadUrl, description, iconUrl, adId, packageName, price, title, advertiserId, signPrice,
			label, showTrackingUrl, clickTrackingUrl, iconPath;
	private long size, dataSize;
	private int signLimit, signInterval, signDelay, activeDelay;
	private double signMultiple;
	private boolean installed, activated;

	/**
	 * Every field starts null, zero or false, so a fresh offer has getCount 1 because activated is
	 * false.
	 */
	public AdInfo() {
	}

	/**
	 * Copies each field by value; the strings are shared, but String is immutable, so a setter on
	 * either object never changes the other.
	 */
	public AdInfo(AdInfo o) {
		downloadUrl = o.downloadUrl; description = o.description; iconUrl = o.iconUrl; adId = o.adId;
		packageName = o.packageName; price = o.price; title = o.title; advertiserId = o.advertiserId;
		signPrice = o.signPrice; label = o.label; showTrackingUrl = o.showTrackingUrl;
		clickTrackingUrl = o.clickTrackingUrl; iconPath = o.iconPath; size = o.size; dataSize = o.dataSize;
		signLimit = o.signLimit; signInterval = o.signInterval; signDelay = o.signDelay;
		activeDelay = o.activeDelay; signMultiple = o.signMultiple; installed = o.installed;
		activated = o.activated;
	}

	/** 1: to download and activate; 2: activated with sign-ins left (sign_limit); 0: nothing left. */
	public int getCount() {
		// Activation is checked first, so an offer that is not activated gives 1 whatever its
		// signLimit is. Once it is activated, signLimit 3 gives 2, and signLimit 0 or a negative
		// value gives 0.
		return !activated ? 1 : signLimit > 0 ? 2 : 0;
	}

	/** 1 (download) while the offer still pays something, else 0. */
	public int getActionType() {
		// Stages 1 and 2 both map to 1, so an activated offer with sign-ins left still reports the
		// download action. Only stage 0 gives 0.
		return getCount() > 0 ? 1 : 0;
	}

	public String getDownloadUrl() { return downloadUrl; }
	public void setDownloadUrl(String v) { downloadUrl = v; }
	public String getDescription() { return description; }
	public void setDescription(String v) { description = v; }
	public String getIconUrl() { return iconUrl; }
	public void setIconUrl(String v) { iconUrl = v; }
	public String getAdId() { return adId; }
	public void setAdId(String v) { adId = v; }
	public String getPackageName() { return packageName; }
	public void setPackageName(String v) { packageName = v; }
	public String getPrice() { return price; }
	public void setPrice(String v) { price = v; }
	public String getTitle() { return title; }
	public void setTitle(String v) { title = v; }
	public void setAdvertiserId(String v) { advertiserId = v; }
	public String getSignPrice() { return signPrice; }
	public void setSignPrice(String v) { signPrice = v; }
	public String getLabel() { return label; }
	public void setLabel(String v) { label = v; }
	public String getShowTrackingUrl() { return showTrackingUrl; }
	public void setShowTrackingUrl(String v) { showTrackingUrl = v; }
	public String getClickTrackingUrl() { return clickTrackingUrl; }
	public void setClickTrackingUrl(String v) { clickTrackingUrl = v; }
	public String getIconPath() { return iconPath; }
	public void setIconPath(String v) { iconPath = v; }
	public long getSize() { return size; }
	public void setSize(long v) { size = v; }
	public long getDataSize() { return dataSize; }
	public void setDataSize(long v) { dataSize = v; }
	public int getSignLimit() { return signLimit; }
	public void setSignLimit(int v) { signLimit = v; }
	public int getSignInterval() { return signInterval; }
	public void setSignInterval(int v) { signInterval = v; }
	public int getSignDelay() { return signDelay; }
	public void setSignDelay(int v) { signDelay = v; }
	public int getActiveDelay() { return activeDelay; }
	public void setActiveDelay(int v) { activeDelay = v; }
	public void setSignMultiple(double v) { signMultiple = v; }
	/**
	 * installed and activated are separate flags, and getCount reads only activated, so an offer
	 * that is installed but not activated still counts as stage 1.
	 */
	public boolean isInstalled() { return installed; }
	public void setInstalled(boolean v) { installed = v; }
	public boolean isActivated() { return activated; }
	public void setActivated(boolean v) { activated = v; }
}
