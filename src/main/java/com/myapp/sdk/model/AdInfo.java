package com.myapp.sdk.model;

/**
 * One offer as parsed by OfferApi.parseOffers; the field names follow the setters it calls.
 */
public class AdInfo {
	private String platform, iconUrl, version, adId, category, downloadUrl, appId, summary, extra,
			label, description, title, developer;
	private long size, weight;
	private int position, level, priority, quantity;
	private double amount;
	private boolean enabled, visible;

	public AdInfo() {
	}

	public AdInfo(AdInfo o) {
		platform = o.platform; iconUrl = o.iconUrl; version = o.version; adId = o.adId;
		category = o.category; downloadUrl = o.downloadUrl; appId = o.appId; summary = o.summary;
		extra = o.extra; label = o.label; description = o.description; title = o.title;
		developer = o.developer; size = o.size; weight = o.weight; position = o.position;
		level = o.level; priority = o.priority; quantity = o.quantity; amount = o.amount;
		enabled = o.enabled; visible = o.visible;
	}

	/** 1: to download and activate; 2: activated with sign-ins left (sign_limit); 0: nothing left. */
	public int getCount() {
		return !visible ? 1 : position > 0 ? 2 : 0;
	}

	/** 1 (download) while the offer still pays something, else 0. */
	public int getActionType() {
		return getCount() > 0 ? 1 : 0;
	}

	public String getPlatform() { return platform; }
	public void setPlatform(String v) { platform = v; }
	public String getIconUrl() { return iconUrl; }
	public void setIconUrl(String v) { iconUrl = v; }
	public String getVersion() { return version; }
	public void setVersion(String v) { version = v; }
	public String getAdId() { return adId; }
	public void setAdId(String v) { adId = v; }
	public String getCategory() { return category; }
	public void setCategory(String v) { category = v; }
	public String getDownloadUrl() { return downloadUrl; }
	public void setDownloadUrl(String v) { downloadUrl = v; }
	public String getAppId() { return appId; }
	public void setAppId(String v) { appId = v; }
	public void setSummary(String v) { summary = v; }
	public String getExtra() { return extra; }
	public void setExtra(String v) { extra = v; }
	public String getLabel() { return label; }
	public void setLabel(String v) { label = v; }
	public String getDescription() { return description; }
	public void setDescription(String v) { description = v; }
	public String getTitle() { return title; }
	public void setTitle(String v) { title = v; }
	public String getDeveloper() { return developer; }
	public void setDeveloper(String v) { developer = v; }
	public long getSize() { return size; }
	public void setSize(long v) { size = v; }
	public long getWeight() { return weight; }
	public void setWeight(long v) { weight = v; }
	public int getPosition() { return position; }
	public void setPosition(int v) { position = v; }
	public int getLevel() { return level; }
	public void setLevel(int v) { level = v; }
	public int getPriority() { return priority; }
	public void setPriority(int v) { priority = v; }
	public int getQuantity() { return quantity; }
	public void setQuantity(int v) { quantity = v; }
	public void setAmount(double v) { amount = v; }
	public boolean isEnabled() { return enabled; }
	public void setEnabled(boolean v) { enabled = v; }
	public boolean isVisible() { return visible; }
	public void setVisible(boolean v) { visible = v; }
}
