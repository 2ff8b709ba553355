package cn.ralrinor.android.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Base of every ad: its values as the ad server sends them (JSON keys), and the identifiers
 * that reports carry (adId, rsd, adData).
 */
public class AdRequest implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * An absent key and a null value are the same thing: set(null) removes the key, and get then
	 * returns null.
	 */
	final HashMap<String, String> values = new HashMap<String, String>();

	public String get(String key) {
		return values.get(key);
	}

	public void set(String key, String value) {
		if (value == null)
			values.remove(key);
		else
			values.put(key, value);
	}

	int getInt(String key) {
		try {
			// Null, blank or non-numeric values give 0. Trim lets " 3 " read as 3.
			return Integer.parseInt(get(key).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public String getAdId() {
		return get("adId");
	}

	public void setAdId(String adId) {
		set("adId", adId);
	}

	public String getRsd() {
		return get("rsd");
	}

	public void setRsd(String rsd) {
		set("rsd", rsd);
	}

	public String getAdData() {
		return get("adData");
	}

	public void setAdData(String adData) {
		set("adData", adData);
	}

	@Override
	public String toString() {
		// For example, "AdInfo{id=7, title=x}". The key order follows the HashMap.
		return getClass().getSimpleName() + values;
	}
}
