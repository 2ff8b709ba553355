package cn.ralrinor.android.task;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import cn.ralrinor.android.icons.AppWallConfig;
import cn.ralrinor.android.model.AdData;
import cn.ralrinor.android.model.AdDetail;
import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.model.AdRequest;
import cn.ralrinor.android.model.AppWallGridData;
import cn.ralrinor.android.model.AppWallResponse;
import cn.ralrinor.android.util.AdConfig;
import cn.ralrinor.android.util.AdLog;
import cn.ralrinor.android.util.RecordHelper;

/**
 * Client of the ad server, whose base URL is the system property "ralrinor.ad.server" (for
 * example http://host:port/). Every call is a GET under <base>ad/ that answers JSON:
 *   init?app=&records=            {"anim","closeDelay","pullPeriod","wallEnabled","wallLayout"}
 *   ad?type=&size=                one ad object, {} when there is none; type 1 banner, 2 open
 *                                 screen, 6 float; a banner's "form" is image|panel|app|text|web
 *   wall?type=&page=              {"count","headerData","adData","apps":[ad objects]}; type 3|4
 *   report?event=&adId=&rsd=&ext= HTTP 200 when taken
 * An ad object holds the values of AdInfo and its kinds under their own names (title,
 * imageUrl, clickUrl...), all as strings.
 */
public class AdRequestManager {
	private static AdRequestManager instance;
	private final Context context;

	private AdRequestManager(Context context) {
		this.context = context;
	}

	public static synchronized AdRequestManager getInstance(Context context) {
		if (instance == null)
			instance = new AdRequestManager(context.getApplicationContext());
		return instance;
	}

	private static String enc(String s) {
		try {
			// Null becomes an empty parameter. UTF-8 is always available in Java, so the fallback
			// is not reached in practice.
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	private String get(String call) {
		// An unset property gives the relative URL "ad/...", which fails to open, so the call
		// returns null.
		return fetch(System.getProperty("ralrinor.ad.server", "") + "ad/" + call);
	}

	/** GETs a report URL that an ad names; true when it answered 200. */
	public boolean ping(String url) {
		return fetch(url) != null;
	}

	/** The reply body, or null when the server can't be reached or fails. */
	private static String fetch(String url) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			// The limits are 15 s to connect and 30 s per read, so a call can block its thread
			// that long.
			c.setConnectTimeout(15000);
			c.setReadTimeout(30000);
			// Any status other than 200 counts as failure.
			if (c.getResponseCode() != 200)
				return null;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (InputStream in = c.getInputStream()) {
				byte[] buf = new byte[4096];
				// read returns -1 at the end. It can't return 0 with a non-empty buffer.
				for (int n; (n = in.read(buf)) > 0;)
					out.write(buf, 0, n);
			}
			// The body is decoded as UTF-8 whatever charset the server declares.
			return out.toString("UTF-8");
		} catch (Exception e) {
			AdLog.e("AdRequestManager", url, e);
			return null;
		}
	}

	private JSONObject getJson(String call) {
		try {
			// A null body makes JSONObject throw, so an unreachable server and bad JSON both give
			// null.
			return new JSONObject(get(call));
		} catch (Exception e) {
			return null;
		}
	}

	private static <T extends AdRequest> T fill(T ad, JSONObject o) {
		for (Iterator<String> keys = o.keys(); keys.hasNext();) {
			String key = keys.next();
			// Numbers and booleans are stored in their string form, so every value is a string.
			ad.set(key, o.optString(key, null));
		}
		return ad;
	}

	/** Sends the status records, stores the settings; null when it fails. */
	public Map init() {
		JSONObject o = getJson("init?app=" + enc(context.getPackageName()) + "&records="
				+ enc(RecordHelper.buildRecordSummary(context)));
		if (o == null)
			return null;
		Map<String, String> values = new HashMap<String, String>();
		for (Iterator<String> keys = o.keys(); keys.hasNext();) {
			String key = keys.next();
			values.put(key, o.optString(key));
		}
		AdConfig.save(context, values);
		// Only an explicit "0" disables the wall. A missing key leaves it enabled.
		AppWallConfig.enabled = !"0".equals(values.get("wallEnabled"));
		return values;
	}

	/** One ad of the type and size ("<w>S<h>"), or null: an AdDetail for text and web banners, an AdData for other banners, else an AdInfo. */
	public AdRequest requestAd(int type, String size) {
		JSONObject o = getJson("ad?type=" + type + "&size=" + enc(size));
		// {} is the server's way of saying there is no ad.
		if (o == null || o.length() == 0)
			return null;
		String form = o.optString("form");
		// The form is checked before the type, so a text or web banner is an AdDetail even for
		// type 1.
		if ("text".equals(form) || "web".equals(form))
			return fill(new AdDetail(), o);
		// Only type 1 becomes AdData. Open-screen and float ads are plain AdInfo.
		return fill(type == 1 ? new AdData() : new AdInfo(), o);
	}

	/** One page of the app wall's tab (3 or 4), or null. */
	public AppWallResponse requestAppWall(int page, int type) {
		JSONObject o = getJson("wall?type=" + type + "&page=" + page);
		if (o == null)
			return null;
		AppWallResponse response = new AppWallResponse();
		response.setPage(page);
		response.setCount(o.optInt("count"));
		response.setHeaderData(o.optString("headerData", null));
		response.setAdData(o.optString("adData", null));
		JSONArray apps = o.optJSONArray("apps");
		// With no apps, getApps stays null rather than empty.
		if (apps != null && apps.length() > 0) {
			List<AppWallGridData> list = new ArrayList<AppWallGridData>();
			for (int i = 0; i < apps.length(); i++)
				list.add(fill(new AppWallGridData(), apps.optJSONObject(i)));
			response.setApps(list);
		}
		return response;
	}

	/** Reports the event of the ad (adId, rsd) with the ext value; true when the server took it. */
	public boolean report(String ext, String adId, String rsd, int event) {
		// True means only that the server answered HTTP 200. The body isn't checked.
		return get("report?event=" + event + "&adId=" + enc(adId) + "&rsd=" + enc(rsd) + "&ext=" + enc(ext)) != null;
	}
}
