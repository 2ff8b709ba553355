/*
 * Client for the offer-wall server, plus package, tracking, image and hashing helpers. fetchOffers
 * and submitStatistics build a nested JSON request of device and report fields and POST it,
 * form-encoded with a digest, to OfferConfig.baseUrl through a TlsSocketFactory client. They then
 * gunzip the reply and pass it to parseOffers, which stores server settings in AppConfig, resets
 * SecondCounter and builds AdInfo items. fetchOffers then starts an IconDownloadThread over a copy
 * of those items. The instance part is a bean of report fields whose getters match those the
 * request builders call on DeviceInfo's report.
 */
package com.myapp.jfq.offer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.myapp.points.AppConfig;
import com.myapp.jfq.download.AppListCache;
import com.myapp.jfq.download.CacheBase;
import com.myapp.jfq.download.SecondStrategy;
import com.myapp.jfq.log.AppLogger;
import com.myapp.sdk.model.AdInfo;
import com.myapp.sdk.model.DeviceInfo;
import com.myapp.sdk.model.IntPair;
import com.myapp.sdk.model.TaskProgress;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferApi {
	/**
	 * Defaulted fields are sent as strings exactly as written.
	 */
	private String userType = "default";
	private String ieVersion = "1";
	/**
	 * Device fields start null and are filled only through the setters below.
	 */
	private String deviceType;
	private String brand;
	private String bidRate;
	private String screenWidth;
	private String screenHeight;
	private String serialNumber;
	private String networkOperator;
	private String imei;
	private String osName = "android";
	private String cellId;
	private String wifiState;
	private String ipAddress;
	private String wifiSwitch;
	
	private String pageSize = "10";
	private String maxImageWidth = "512";
	private String maxImageHeight = "512";
	private String mode = "1";
	private String adType = "3";
	
	private String apiVersion = "api";
	private String cprSecret = "YOUR_APP_ID_cpr";
	private String appId = "YOUR_APP_ID";
	private String iconSize = "48";
	private String viewHeight = "320";
	
	private String actionType = "DL";
	
	/**
	 * fetch ads
	 * 
	 * @param context 	application context
	 * @param startPos	pagination position
	 * @param offerCount ad count per invocation
	 * @param type offer classification
	 * 
	 * @return a task progress instance
	 */
	public static TaskProgress fetchOffers(Context context, int startPos, int offerCount, String type) {
		// Device info is collected only when DeviceInfo says it is not yet initialized, using the
		// app key saved in preferences, or an empty key if none was saved.
		if(!DeviceInfo.getInstance().isInitialized()){
			SharedPreferences sp = context.getSharedPreferences(OfferConfig.prefsName, Context.MODE_PRIVATE);
			DeviceInfo.getInstance().collectDeviceInfo(context, sp.getString(OfferConfig.appKeyName, ""));
		}
		
		// This empty object is what gets returned when the server answers with any status other
		// than 200.
		TaskProgress data = new TaskProgress();
		
		JSONObject ts = new JSONObject();
		JSONObject inner = new JSONObject();
		
		try {
			inner.put(OfferConfig.actionKey, OfferConfig.levelOne);
			inner.put(OfferConfig.deviceIdKey, DeviceInfo.getInstance().getDeviceId());
			inner.put(OfferConfig.macKey, DeviceInfo.getInstance().getMacAddress());
			// Paging values go out as strings here, whereas submitStatistics sends integer zeros.
			inner.put(OfferConfig.startKey, String.valueOf(startPos));
			inner.put(OfferConfig.limitKey, String.valueOf(offerCount));
			inner.put(OfferConfig.appIdKey, DeviceInfo.getInstance().getAppKey());
			inner.put(OfferConfig.deviceIdKey, DeviceInfo.getInstance().getDeviceId());
			inner.put(OfferConfig.channelIdKey, DeviceInfo.getInstance().channel);
			
			inner.put(OfferConfig.saoKey, "1");
			inner.put(OfferConfig.versionKey, OfferConfig.version);
			inner.put(OfferConfig.typeKey, type);
			
			// Report values are read fresh on each call; a null value leaves its key out, because
			// JSONObject.put removes the mapping for null.
			inner.put("u", DeviceInfo.getInstance().getReport().getUserType());
			inner.put("ie", DeviceInfo.getInstance().getReport().getIeVersion());
			inner.put("n", DeviceInfo.getInstance().getReport().getPageSize());
			inner.put("tm", DeviceInfo.getInstance().getReport().getMaxImageWidth());
			inner.put("cm", DeviceInfo.getInstance().getReport().getMaxImageHeight());
			inner.put("md", DeviceInfo.getInstance().getReport().getMode());
			inner.put("at", DeviceInfo.getInstance().getReport().getAdType());
			inner.put("v", DeviceInfo.getInstance().getReport().getApiVersion());
			inner.put("q", DeviceInfo.getInstance().getReport().getCprSecret());
			inner.put("appid", DeviceInfo.getInstance().getReport().getAppId());
			inner.put("w", DeviceInfo.getInstance().getReport().getIconSize());
			inner.put("h", DeviceInfo.getInstance().getReport().getViewHeight());
			
			inner.put("tp", DeviceInfo.getInstance().getReport().getDeviceType());
			inner.put("brd", DeviceInfo.getInstance().getReport().getBrand());
			inner.put("bdr", DeviceInfo.getInstance().getReport().getBidRate());
			inner.put("sw", DeviceInfo.getInstance().getReport().getScreenWidth());
			inner.put("sh", DeviceInfo.getInstance().getReport().getScreenHeight());
			inner.put("sn", DeviceInfo.getInstance().getReport().getSerialNumber());
			inner.put("nop", DeviceInfo.getInstance().getReport().getNetworkOperator());
			inner.put("im", DeviceInfo.getInstance().getReport().getImei());
			inner.put("os", DeviceInfo.getInstance().getReport().getOsName());
			
			inner.put("cid", DeviceInfo.getInstance().getReport().getCellId());
			inner.put("wi", DeviceInfo.getInstance().getReport().getWifiState());
			inner.put("ip", DeviceInfo.getInstance().getReport().getIpAddress());
			inner.put("swi", DeviceInfo.getInstance().getReport().getWifiSwitch());
			inner.put("tab", DeviceInfo.getInstance().getReport().getTabInfo());
			inner.put("act", DeviceInfo.getInstance().getReport().getActionType());
			
			// The whole request sits under the single top-level key api.
			ts.put("api", inner);
				
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("data", ts.toString()));
			
			// The digest is taken over the same serialized text sent as data, so ts must not
			// change between the two toString calls, or the two fields would disagree.
			String t = SdkUtils.truncateDigest(ts.toString());
			params.add(new BasicNameValuePair(OfferConfig.tKey, t));
			
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			HttpPost httpPost = new HttpPost(OfferConfig.baseUrl);
			httpPost.setEntity(entity);
			
			// This timing covers only the network round trip.
			long t1 = Calendar.getInstance().getTimeInMillis();
			
			HttpResponse resp = TlsSocketFactory.createHttpClient().execute(httpPost);
			
			long t2 = Calendar.getInstance().getTimeInMillis();
			AppLogger.log("http excution time: " +  (t2 - t1) + "ms");
			
			// Any other status skips parsing, so the caller gets the empty TaskProgress created
			// above.
			if(resp.getStatusLine().getStatusCode() == 200) { 
				HttpEntity respEntity = resp.getEntity();
				
				t1 = Calendar.getInstance().getTimeInMillis();
				
				InputStream is = respEntity.getContent();
				
				// The response body is read as gzip-compressed text.
				String result = SdkUtils.gunzipToString(is);
				
				t2 = Calendar.getInstance().getTimeInMillis();
				AppLogger.log("ungzip excution time: " +  (t2 - t1) + "ms");
				
				// parseOffers returns null when the server marks the wall closed, and that null is
				// returned to the caller unchanged.
				data = parseOffers(context, result);
				
				// Example: startPos 10 with 10 items against a total of 25 gives 20, which is
				// below 25, so the list is not finished; with a total of 20 it is finished.
				if(data != null) {
					// An empty page has already marked the list finished; otherwise it is finished
					// once the offers received so far reach the server's total.
					data.setFinished(data.isFinished() || startPos + data.getItems().size() >= data.getTotal());
					
					// The icon thread gets its own copy of the list, so later changes to the
					// returned items list do not disturb its iteration.
					List<AdInfo> items = new ArrayList<AdInfo>();
					items.addAll(data.getItems());
					
					Thread worker = new IconDownloadThread(items);
					worker.start();
				}
			}
		} catch (Throwable e) {
			// JSONException, IOException and other checked exceptions escape with their original
			// type, unwrapped.
			throw rethrowUnchecked(e);
		}
		return data;		
	}
	
	/**
	 * Reads 1 KB at a time until end of stream, then decodes with the platform default charset; an
	 * IOException returns whatever was read so far.
	 */
	private static String readStream(InputStream is) {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		try {
			int n = 0;
			while ((n = is.read(buffer)) != -1) {
				bo.write(buffer, 0, n);
			}
			bo.close();
			is.close();

		} catch (IOException e) {
		}
		return bo.toString();
	}
	
	/**
	 *  install a downloaded package
	 *  
	 * @param context application context
	 * @param fileName name of the package
	 */
	public static void installApk(Context context, String fileName) {
		// The package is expected in the offerwall directory of external storage; a view intent
		// with the package-archive MIME type hands it to the system installer.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/offerwall/" + fileName)),
		          "application/vnd.android.package-archive");
		// NEW_TASK lets this start from a context that is not an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	/**
	 * send tracking pixels
	 * 
	 * @param destUrl tracking url
	 */
	public static void sendTrackUrl(String destUrl) {
		try {
			// The GET is fire-and-forget: the response is ignored, and any exception, including a
			// malformed URL, is only logged at debug level.
			HttpGet httpGet = new HttpGet(destUrl);
			// This is a plain DefaultHttpClient, not the TlsSocketFactory client used for the API
			// calls.
			HttpClient httpClient = new DefaultHttpClient();

			HttpParams httpParameters = httpClient.getParams();
			int ConnectionTimeOutInMs = 15000;
			int SocketTimeOutInMs = 15000;
			// Both connecting and waiting for data give up after 15 seconds.
			HttpConnectionParams.setConnectionTimeout(httpParameters, ConnectionTimeOutInMs);
			HttpConnectionParams.setSoTimeout(httpParameters, SocketTimeOutInMs);
			
			httpClient.execute(httpGet);
		} catch (Exception e) {
			Log.d(OfferConfig.version, "bad track url: " + destUrl);
		}
	}
	
	/**
	 * launch app by package name
	 * 
	 * @param packageName full path package name
	 * @param ctx application context 
	 */
	public static void launchPackage(String packageName, Context ctx) {
		Intent i = new Intent();
		
		PackageManager manager = ctx.getPackageManager();
		// getLaunchIntentForPackage returns null when the package has no launch activity or is not
		// installed; nothing is started then.
		i = manager.getLaunchIntentForPackage(packageName);
		if (i != null) {
			// NEW_TASK is needed because ctx may be an application context.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(i);
		}
	}
	
	/**
	 * submit statistics
	 * 
	 * @param context application context
	 * @param array statistics array
	 * 
	 * @return invocation result
	 */
	public static boolean submitStatistics(Context context, JSONArray array) {
		// The result is true only when the server answered 200 and parseOffers finished; JSON and
		// network errors propagate through rethrowUnchecked instead of yielding false.
		boolean ret = false;
		
		JSONObject ts = new JSONObject();
		JSONObject inner = new JSONObject();
		
		try {
			inner.put(OfferConfig.actionKey, OfferConfig.levelOne);
			inner.put(OfferConfig.deviceIdKey, DeviceInfo.getInstance().getDeviceId());
			inner.put(OfferConfig.macKey, DeviceInfo.getInstance().getMacAddress());
			inner.put(OfferConfig.startKey, 0);
			inner.put(OfferConfig.limitKey, 0);
			inner.put(OfferConfig.appIdKey, DeviceInfo.getInstance().getAppKey());
			inner.put(OfferConfig.deviceIdKey, DeviceInfo.getInstance().getDeviceId());
			inner.put(OfferConfig.channelIdKey, DeviceInfo.getInstance().channel);
			
			// Statistics travel under the key sst, next to the same api header block that
			// fetchOffers sends.
			ts.put("sst", array);
			ts.put("api", inner);
				
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("data", ts.toString()));
			
			String t = SdkUtils.truncateDigest(ts.toString());
			params.add(new BasicNameValuePair(OfferConfig.tKey, t));
			
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			HttpPost httpPost = new HttpPost(OfferConfig.baseUrl);
			httpPost.setEntity(entity);
			
			HttpResponse resp = TlsSocketFactory.createHttpClient().execute(httpPost);
			if(resp.getStatusLine().getStatusCode() == 200) { 
				HttpEntity respEntity = resp.getEntity();
				InputStream is = respEntity.getContent();
				String result = SdkUtils.gunzipToString(is);
				// The reply is parsed only for its side effects on AppConfig, SecondCounter and
				// preferences; the returned TaskProgress is dropped.
				parseOffers(context, result);
				ret = true;
			}
		} catch (Throwable e){
			throw rethrowUnchecked(e);
		}
		return ret;
	}
	
	/**
	 * test if a target package is already installed
	 * 
	 * @param targetPackage full path package name
	 * @param appList installed packages
	 * 
	 * @return true if the target package exist in packages list, false if otherwise
	 */
	public static boolean isPackageInstalled(String targetPackage, List<PackageInfo> appList) { 
	    // This is a linear, case-insensitive scan by package name. An empty list gives false, and
	    // a null list throws NullPointerException.
	    for (PackageInfo pi : appList) { 
	        if(pi.packageName.equalsIgnoreCase(targetPackage))
	            return true; 
	    } 

	    return false; 
	} 
	
	// json parser utility
	private static TaskProgress parseOffers(Context context, String jsonResponse) throws JSONException {
		// a bundled offline.json replaces the server response
		InputStream is;
		// Opening a missing asset throws IOException, which is swallowed, so the server response
		// is kept.
		try {
			is = context.getAssets().open("offline.json", Context.MODE_PRIVATE);
			if(is != null && !is.equals("")) {
				jsonResponse = readStream(is);
			}
		} catch (IOException e) {
		}
		
		AppLogger.log("json response: " + jsonResponse);
		
		TaskProgress data = new TaskProgress();
		JSONObject initObj = new JSONObject(jsonResponse);
		
		// A code other than 200 only logs result; parsing still continues.
		int code = initObj.getInt("code");
		if( code != 200) {
			Log.e(OfferConfig.versionLabel, initObj.getString("result"));
		}
		
		JSONObject result = initObj.getJSONObject("result");
		
		// save server parameters
		AppConfig.currencyName = result.getString("currency");
		AppConfig.testMode = result.getInt("is_test");
		AppConfig.ratio = result.getDouble("multiple");
		AppConfig.serverTime = result.getLong("server_time");
		AppConfig.tabTitle = result.getString("list_title");
		AppConfig.refreshInterval = result.getInt("interval");
		// ttl arrives in seconds and is stored in milliseconds, e.g. 300 becomes 300000.
		AppConfig.cacheLifetime = result.getInt("ttl") * 1000;
		AppConfig.developerId = result.getInt("dev_id");
		AppConfig.maxBanners = result.getInt("banner_show_num");
		
		JSONObject taskConfig = result.getJSONObject("term_mapping");
		AppConfig.signLabel = taskConfig.getString("sign");
		AppConfig.waitingSignLabel = taskConfig.getString("waiting_sign");
		AppConfig.openLabel = taskConfig.getString("open");
		
		// Each response that gets this far restarts the seconds counter at zero, so getCount
		// measures the time since the last parsed response.
		SecondCounter.getInstance().resetCounter(0);
		
		// check if ad-wall is closed
		int isClosed = result.getInt("is_closed");
		// A closed wall sets AppConfig.unlimited and returns null, which skips the offers and the
		// preference writes below.
		if(isClosed == 1) {
			AppConfig.unlimited = true;
			data = null;
		} else {
			AppConfig.unlimited = false;
			
			// save the total count
			JSONObject pagInfo = result.getJSONObject("pagination");
			// fetchOffers compares this total against startPos plus the item count to decide
			// whether the list is finished.
			data.setTotal(pagInfo.getInt("total"));
			
			JSONArray offers = result.getJSONArray("offers");
		
			List<AdInfo> adlist = new ArrayList<AdInfo>();
			
			// An empty array marks the list finished. A missing offers key makes getJSONArray
			// throw rather than return null.
			if(offers == null || offers.length() == 0) {
				data.setFinished(true);
			}
			
			// Installed packages are fetched once per response and reused for every offer's check.
			List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
			for(int i = 0; i < offers.length(); i++) {
				AdInfo adInfo = new AdInfo();
				
				JSONObject adInstance = offers.getJSONObject(i);
				
				if(isPackageInstalled(adInstance.getString("package_name"), installedPackages)) {
					adInfo.setInstalled(true);
				}
				
				if(adInstance.getInt("is_actived") == 1) {
					adInfo.setActivated(true);
				}
				
				adInfo.setDownloadUrl(adInstance.getString("url"));
				adInfo.setDescription(adInstance.getString("description"));
				adInfo.setIconUrl(adInstance.getString("icon"));
				adInfo.setAdId(adInstance.getString("id"));
				adInfo.setPackageName(adInstance.getString("package_name"));
				adInfo.setPrice(adInstance.getString("price"));
				// Sizes arrive as strings and are parsed as longs; a non-numeric value throws
				// NumberFormatException out of the method.
				adInfo.setSize(Long.valueOf(adInstance.getString("size")).longValue());
				adInfo.setDataSize(Long.valueOf(adInstance.getString("data_size")).longValue());
				adInfo.setTitle(adInstance.getString("title"));
				adInfo.setAdvertiserId(adInstance.getString("adv_id"));
				adInfo.setSignPrice(adInstance.getString("sign_price"));
				adInfo.setSignLimit(adInstance.getInt("sign_limit"));
				// sign_interval arrives in seconds and is stored in milliseconds.
				adInfo.setSignInterval(adInstance.getInt("sign_interval") * 1000);
				adInfo.setSignDelay(adInstance.getInt("sign_delay"));
				adInfo.setSignMultiple(adInstance.getDouble("sign_multiple"));
				
				// calculate points
				double exchangeRate = AppConfig.ratio;
				// Points are the price times the ratio, truncated by the cast: price 50 at ratio
				// 1.5 gives 75, and price 51 gives 76.5, stored as 76.
				int offerPrice = Integer.valueOf(adInstance.getString("price")).intValue();
				int points = (int) (offerPrice * exchangeRate);
				String pointsText = points + AppConfig.currencyName;
				// Square brackets become angle brackets, then %gold% becomes the points text and
				// %time% becomes active_delay; with points text P, [b]%gold%[/b] turns into
				// <b>P</b>.
				String label = adInstance.getString("active_term").replace('[', '<').replace(']', '>').replace("%gold%", pointsText);
				label = label.replace("%time%", adInstance.getString("active_delay"));
				adInfo.setLabel(label);
				
				// active_delay must be an integer string, or NumberFormatException propagates.
				adInfo.setActiveDelay(Integer.valueOf(adInstance.getString("active_delay")).intValue());
				
				// The click tracking URL is read only when the show tracking key exists, and it
				// must then be present too, or getString throws.
				if(adInstance.has("baidu_surl_tracking")) {
					adInfo.setShowTrackingUrl(adInstance.getString("baidu_surl_tracking"));
					adInfo.setClickTrackingUrl(adInstance.getString("baidu_curl_tracking"));
				}
				
				adlist.add(adInfo);
			}
			data.setItems(adlist);
			
			SharedPreferences sp = context.getSharedPreferences(OfferConfig.prefsName, Context.MODE_PRIVATE);
			// The closed flag written here is always false, since a closed wall returned earlier.
			sp.edit().putInt(OfferConfig.intervalKey, AppConfig.refreshInterval).commit();
			sp.edit().putBoolean(OfferConfig.adCloseKey, AppConfig.unlimited).commit();
			Log.v("888888", data.toString());
		}
		return data;
	}	

	
	/**
	 * Fields with defaults have only getters, so their values are fixed for each instance; only
	 * the device fields have setters.
	 */
	public String getActionType() {
		return actionType;
	}
	
	public String getUserType() {
		return userType;
	}


	public String getIeVersion() {
		return ieVersion;
	}

	
	public String getTabInfo() {
		return null;
	}


	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
	
	public String getPageSize() {
		return pageSize;
	}
	
	public void setBrand(String brand) {
		this.brand = brand;
	}
	
	public String getMaxImageWidth() {
		return maxImageWidth;
	}
	
	public void setBidRate(String bidRate) {
		this.bidRate = bidRate;
	}
	
	public String getMaxImageHeight() {
		return maxImageHeight;
	}
	
	public void setScreenWidth(String screenWidth) {
		this.screenWidth = screenWidth;
	}
	
	public String getMode() {
		return mode;
	}

	public void setScreenHeight(String screenHeight) {
		this.screenHeight = screenHeight;
	}
	
	public String getAdType() {
		return adType;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getApiVersion() {
		return apiVersion;
	}


	public void setNetworkOperator(String networkOperator) {
		this.networkOperator = networkOperator;
	}


	public String getCprSecret() {
		return cprSecret;
	}


	public void setImei(String imei) {
		this.imei = imei;
	}


	public String getAppId() {
		return appId;
	}


	public void setCellId(String cellId) {
		this.cellId = cellId;
	}

	public String getIconSize() {
		return iconSize;
	}

	public void setWifiState(String wifiState) {
		this.wifiState = wifiState;
	}

	public String getViewHeight() {
		return viewHeight;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setWifiSwitch(String wifiSwitch) {
		this.wifiSwitch = wifiSwitch;
	}

	public String getBrand() {
		return brand;
	}

	public String getBidRate() {
		return bidRate;
	}

	public String getScreenWidth() {
		return screenWidth;
	}

	public String getScreenHeight() {
		return screenHeight;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public String getNetworkOperator() {
		return networkOperator;
	}

	public String getImei() {
		return imei;
	}

	public String getOsName() {
		return osName;
	}

	public String getCellId() {
		return cellId;
	}

	public String getWifiState() {
		return wifiState;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public String getWifiSwitch() {
		return wifiSwitch;
	}

	
	/* utilities */
	
	public static CacheBase chooseStrategy(String strategy) {
		CacheBase ret = null;
		
		// Only the exact string "1" selects AppListCache; any other value, including an empty
		// string, selects SecondStrategy, and null throws NullPointerException.
		if(strategy.equals("1")) {
			ret = AppListCache.getInstance();
		} else {
			ret = SecondStrategy.getInstance();
		}
		
		return ret;
	}

	/**
	 * A malformed URL is thrown to the caller, but a failure to connect or open the stream is
	 * printed and gives null.
	 */
	public static InputStream openUrlStream(String image_url) throws MalformedURLException {
		InputStream ret = null;
		URL url = new URL(image_url);
		try {
			URLConnection conn;
			conn = url.openConnection();
			conn.connect();
			ret = conn.getInputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static Bitmap downloadBitmap(String url) {
		Bitmap bm = null;
		try {
			InputStream in = openUrlStream(url);
			// A null stream from openUrlStream still reaches decodeStream; the check below only
			// guards closing it.
			bm = BitmapFactory.decodeStream(in);
			if (in != null) {
				in.close();
			}
			return bm;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only after an exception, which is printed rather than thrown.
		return null;
	}
	
	// parse server response
	public static IntPair parsePrice(String strRet) throws JSONException {
		// first always gets the code, while second is set only when result.offer.price can be read
		// and otherwise keeps IntPair's default.
		IntPair ret = new IntPair();
		
		JSONObject initObj = new JSONObject(strRet);
		
		int code = initObj.getInt("code");
		ret.setFirst(code);
		
		String message = initObj.getString("result");
		
		try {
			// When result is not an object or lacks offer.price, the exception is caught below and
			// second stays unset.
			JSONObject result = initObj.getJSONObject("result");
			JSONObject offer = result.getJSONObject("offer");
			int price = offer.getInt("price");
			
			ret.setSecond(price);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	public static String md5Hex(String data) {
		String digest = "";
		
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII input can hash differently
			// across devices.
			byte[] bytes = md5.digest(data.getBytes());
			
			for(int i = 0; i < bytes.length; i++) {
				// Adding 0x100 forces three hex digits, and substring(1) drops the leading 1 to
				// keep a leading zero: byte 0x0a becomes 0x10a, then "10a", then "0a".
				digest += Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1); // two-digit hex
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// The result is empty only when MD5 is unavailable.
		return digest;
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable is thrown as is. Because
		// the method always throws, its RuntimeException return type only lets callers write throw
		// in front of the call.
		throw (T) thrown;
	}

}
