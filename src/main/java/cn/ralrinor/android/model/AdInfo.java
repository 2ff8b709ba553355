/*
 * Gives the string map inherited from AdRequest a typed view: each accessor reads or writes one
 * server key, and setting null removes that key. Int getters go through getInt, so a missing or
 * non-numeric value reads as 0. isValid checks the start/end window against the device clock and
 * that at least one showable field is set. isReady checks that the image and resource files
 * already exist in the local cache.
 */
package cn.ralrinor.android.model;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.ralrinor.android.util.FileUtil;

/**
 * An ad as the ad server sends it. clickUrl may start with "dow:" (download) or "tel:" (call);
 * startTime/endTime are "yyyy-MM-dd HH:mm:ss"; filePaths ("base,image,gif[,shortcut]") is set by
 * AdPreloader.
 */
public class AdInfo extends AdRequest {
	private static final long serialVersionUID = 1L;

	public String getContent() { return get("content"); }
	public void setContent(String v) { set("content", v); }
	public String getImageUrl() { return get("imageUrl"); }
	public void setImageUrl(String v) { set("imageUrl", v); }
	public String getPageUrl() { return get("pageUrl"); }
	public String getPackageName() { return get("packageName"); }
	public String getVersionCode() { return get("versionCode"); }
	public String getVersionName() { return get("versionName"); }
	public String getActivateReportUrl() { return get("activateReportUrl"); }
	public void setActivateReportUrl(String v) { set("activateReportUrl", v); }
	public String getInstallReportUrl() { return get("installReportUrl"); }
	public void setInstallReportUrl(String v) { set("installReportUrl", v); }
	public String getDownloadUrl() { return get("downloadUrl"); }
	public void setDownloadUrl(String v) { set("downloadUrl", v); }
	public String getSummary() { return get("summary"); }
	public void setSummary(String v) { set("summary", v); }
	public String getTitle() { return get("title"); }
	public void setTitle(String v) { set("title", v); }
	public String getShowReportUrl() { return get("showReportUrl"); }
	public void setShowReportUrl(String v) { set("showReportUrl", v); }
	public String getDownloadReportUrl() { return get("downloadReportUrl"); }
	public void setDownloadReportUrl(String v) { set("downloadReportUrl", v); }
	public String getClickReportUrl() { return get("clickReportUrl"); }
	public void setClickReportUrl(String v) { set("clickReportUrl", v); }
	public String getApkName() { return get("apkName"); }
	public void setApkName(String v) { set("apkName", v); }
	public String getAppName() { return get("appName"); }
	public void setAppName(String v) { set("appName", v); }
	public String getAppSize() { return get("appSize"); }
	public void setAppSize(String v) { set("appSize", v); }
	public String getIconUrl() { return get("iconUrl"); }
	public void setIconUrl(String v) { set("iconUrl", v); }
	public String getClickUrl() { return get("clickUrl"); }
	public void setClickUrl(String v) { set("clickUrl", v); }
	public String getEndTime() { return get("endTime"); }
	public void setEndTime(String v) { set("endTime", v); }
	public String getStartTime() { return get("startTime"); }
	public void setStartTime(String v) { set("startTime", v); }
	public String getExtra() { return get("extra"); }
	public void setExtra(String v) { set("extra", v); }
	public String getShowTag() { return get("showTag"); }
	public void setShowTag(String v) { set("showTag", v); }
	public String getFallbackUrl() { return get("fallbackUrl"); }
	public void setFallbackUrl(String v) { set("fallbackUrl", v); }
	public String getLinkUrl() { return get("linkUrl"); }
	public void setLinkUrl(String v) { set("linkUrl", v); }
	public String getId() { return get("id"); }
	public void setId(String v) { set("id", v); }
	public String getSize() { return get("size"); }
	public void setSize(String v) { set("size", v); }
	public String getDescription() { return get("description"); }
	public void setDescription(String v) { set("description", v); }
	public String getActionFlag() { return get("actionFlag"); }
	public void setActionFlag(String v) { set("actionFlag", v); }
	public String getShakeMode() { return get("shakeMode"); }
	public void setShakeMode(String v) { set("shakeMode", v); }
	public String getResourceUrl() { return get("resourceUrl"); }
	public void setResourceUrl(String v) { set("resourceUrl", v); }
	/**
	 * There is no typed setter; AdPreloader.preload writes this key through set("filePaths").
	 */
	public String getFilePaths() { return get("filePaths"); }
	public String getShortcutTitle() { return get("shortcutTitle"); }
	public String getShortcutIcon() { return get("shortcutIcon"); }
	public String getAnimOrder() { return get("animOrder"); }
	public String getForm() { return get("form"); }
	/**
	 * Because getInt falls back to 0, adType, openType, showType and shortcutFlag read 0 unless
	 * the server sent a parsable number.
	 */
	public int getAdType() { return getInt("adType"); }
	public int getOpenType() { return getInt("openType"); }
	public int getShowType() { return getInt("showType"); }
	public int getShortcutFlag() { return getInt("shortcutFlag"); }
	/**
	 * Stored as its decimal string, so getAdType reads it back the same way as a server value.
	 */
	public void setAdType(int v) { set("adType", String.valueOf(v)); }

	/** Within its time window and with something to show. */
	public boolean isValid(Context context) {
		long now = System.currentTimeMillis();
		// A missing or unparsable time falls back to now, which passes both tests, so an ad with
		// no window is in range. An endTime earlier than the current clock makes the ad invalid.
		if (time(getStartTime(), now) > now || time(getEndTime(), now) < now)
			return false;
		// Any one of image, page, resource, "url", icon or content being non-empty is enough. Only
		// when all six are empty is the ad rejected.
		return !(TextUtils.isEmpty(getImageUrl()) && TextUtils.isEmpty(getPageUrl())
				&& TextUtils.isEmpty(getResourceUrl()) && TextUtils.isEmpty(get("url"))
				&& TextUtils.isEmpty(getIconUrl()) && TextUtils.isEmpty(getContent()));
	}

	private static long time(String s, long fallback) {
		try {
			// The pattern is parsed in the device's default time zone. A null or non-matching
			// string throws, and the catch returns the fallback. A fresh formatter per call avoids
			// sharing SimpleDateFormat, which is not thread-safe.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(s).getTime();
		} catch (Exception e) {
			return fallback;
		}
	}

	/** Its image and resource are in the local cache (see AdPreloader). */
	public boolean isReady(Context context) {
		// An empty URL counts as cached, so an ad with neither image nor resource is ready at
		// once.
		return cached(context, getImageUrl()) && cached(context, getResourceUrl());
	}

	private static boolean cached(Context context, String url) {
		// Only the file's existence is checked, at the path FileUtil.getCacheFile derives from the
		// URL.
		return TextUtils.isEmpty(url) || FileUtil.getCacheFile(context, url).exists();
	}

	public String describe() {
		// The time is the moment describe is called, not the ad's start or end. A missing id or
		// title prints as "null".
		return getId() + " " + getTitle() + " " + new Date();
	}
}
