package com.myapp.jfq.download;

import android.os.Handler;
import android.os.Looper;
import android.content.Context;
import android.content.SharedPreferences;

import com.myapp.points.AppConfig;
import com.myapp.jfq.db.AppRecordStore;
import com.myapp.jfq.log.AppLogger;
import com.myapp.sdk.model.AdInfo;
import com.myapp.sdk.model.DeviceInfo;
import com.myapp.sdk.model.JsonResult;
import com.myapp.sdk.model.KeyCountItem;
import com.myapp.jfq.offer.OfferConfig;
import com.myapp.jfq.offer.OfferUtils;
import com.myapp.jfq.offer.SdkUtils;
import com.myapp.jfq.offer.TlsSocketFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * checking if user has completed sign-in activities.
 * 
 */
public final class SignTask implements Runnable {

    /**
     * ad info
     */
    AdInfo app;

    /**
     * Position of the ad, passed unchanged to every OfferReporter.report call made by this task.
     */
    private int position;

    /**
     * source category of ad
     */
    private int offerType;

    /**
     * context
     */
    Context context;

    /**
     * @param app
     *            the ad info
     * @param position
     *            the position of the ad
     * @param offerType
     *            the source category of the ad
     * @param context
     *            the activity context
     */
    public SignTask(AdInfo app, int position, int offerType, Context context) {
        super();
        this.app = app;
        this.position = position;
        this.offerType = offerType;
        this.context = context;
    }

    /**
     * Runs the sign check in order: report, play-time check, server request, start-count
     * bookkeeping, then a UI callback. On every path the finally block removes this category from
     * AppConfig.clickedOffers, so a later task for the same key finds no TaskInfo until one is put back.
     */
    @Override
    public final void run() {
        // A null app throws here, outside the try, so the exception leaves run() and clickedOffers is
        // left untouched.
        String key = app.getPackageName();
        try {
            // 上报第9步：SDK 发起用户完成点击业务点的判断
            OfferReporter.report(app, position, offerType, OfferConfig.stepSignCheck);

            // When checkActivation returns false the task stops with no request and no start-count
            // change; only the finally cleanup runs.
            if ((!OfferUtils.checkActivation(app.getPackageName(), context, AppConfig.clickedOffers.get(key),
                    "亲，玩的时间太短啦", app.getSignDelay(), false))) {
                return;
            }

            AppLogger.writeLog("用户完成签到条件,等待服务器验证" + app.getPackageName());
            AppLogger.writeLog("用户完成激活条件,等待服务器验证" + key);

            // make sure the device information is loaded before it is sent
            if (!DeviceInfo.getInstance().isInitialized()) {
                // A missing key passes the empty string.
                SharedPreferences preferences = context.getSharedPreferences(OfferConfig.prefsName, Context.MODE_PRIVATE);
                DeviceInfo.getInstance().collectDeviceInfo(context, preferences.getString(OfferConfig.appKeyName, ""));
            }

            JsonResult jsonResult = new JsonResult();
            JSONObject jsonObject = new JSONObject();
            JSONObject subObject = new JSONObject();
            subObject.put(OfferConfig.actionKey, OfferConfig.levelThree);
            subObject.put(OfferConfig.deviceIdKey, DeviceInfo.getInstance().getDeviceId());
            subObject.put(OfferConfig.macKey, DeviceInfo.getInstance().getMacAddress());
            subObject.put(OfferConfig.offerIdKey, app.getAdId());
            subObject.put(OfferConfig.appIdKey, DeviceInfo.getInstance().getAppKey());
            subObject.put(OfferConfig.tokenKey, SdkUtils.generateToken());
            subObject.put(OfferConfig.serverTimeKey, String.valueOf(AppConfig.serverTime));
            subObject.put(OfferConfig.channelIdKey, DeviceInfo.getInstance().channel);

            // The server receives the payload nested under "api", sent as the form field dataKey.
            jsonObject.put("api", subObject);
            List nvps = new ArrayList();
            nvps.add(new BasicNameValuePair(OfferConfig.dataKey, jsonObject
                    .toString()));
            // The signature is taken over the same text sent as data, so jsonObject must not
            // change between the two toString() calls or the pair no longer matches.
            String sign = SdkUtils.truncateDigest(jsonObject.toString());
            nvps.add(new BasicNameValuePair(OfferConfig.tKey, sign));
            // Both form fields are URL-encoded as UTF-8.
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps, "UTF-8");
            HttpPost httpPost = new HttpPost(OfferConfig.baseUrl);
            httpPost.setEntity(entity);

            HttpClient httpClient = TlsSocketFactory.createHttpClient();
            HttpResponse httpResponse = httpClient.execute(httpPost);
            // For any HTTP status other than 200, jsonResult keeps the defaults of a new
            // JsonResult, and those defaults decide maxTimes and the branch taken below.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                // The body is read as gzip; a body that fails to decompress or parse throws into
                // the catch below, so the start count is not updated and no result is reported.
                String body = SdkUtils.gunzipToString(httpResponse.getEntity().getContent());
                AppLogger.writeLog("@@@" + body);
                jsonResult = new JsonResult();
                JSONObject reply = new JSONObject(body);
                jsonResult.setCode(reply.getInt("code"));
                // rest_sign_times is read only for code 200; any other code reads "result" as a
                // string message instead.
                if (reply.getInt("code") == 200) {
                    // rest_sign_times 表示还可以签到多少次。
                    jsonResult.setRestSignTimes(reply.getJSONObject("result").getInt("rest_sign_times"));
                } else {
                    jsonResult.setMessage(reply.getString("result"));
                }
            }

            // Start-count bookkeeping runs whether or not the server accepted the sign, including
            // for non-200 HTTP responses.
            KeyCountItem item = AppRecordStore.getInstance().getAppStart(key);
            int startCount;
            if (item == null) {
                AppRecordStore.getInstance().insertAppStart(key);
                startCount = 1;
            } else {
                AppRecordStore.getInstance().updateAppStart(key, item.getCount() + 1);
                startCount = item.getCount() + 1;
            }
            // Example: a stored count of 2 gives startCount 3; with rest_sign_times 4, maxTimes is
            // 7.
            int maxTimes = startCount + jsonResult.getRestSignTimes();
            // Changes only an existing effective_app row for this category; with no row nothing is
            // written.
            AppRecordStore.getInstance().updateEffectiveMaxTimes(key, maxTimes);

            if (jsonResult.getCode() == 200) {
                // 上报第11步 用户点击成功
                AppLogger.writeLog("服务器验证成功" + key);
                OfferReporter.report(app, position, offerType,
                        OfferConfig.stepSignSuccess);
                // The callbacks run on the UI thread; the context is the receiver's, not an Activity.
                Runnable thread = new SignSuccessRunnable(this);
                new Handler(Looper.getMainLooper()).post(thread);
                return;
            } else {
                // 上报第12步 用户点击失败
                AppLogger.writeLog("failed reason(" + key + "): " + jsonResult.getMessage());
                OfferReporter.report(app, position, offerType,
                        OfferConfig.stepSignFailure);
                Runnable thread = new SignFailureRunnable(this, jsonResult);
                new Handler(Looper.getMainLooper()).post(thread);
                return;
            }
        } catch (Throwable e) {
            // Every failure, including network, JSON and cast errors, is printed and swallowed; no
            // failure report is sent on this path.
            e.printStackTrace();
        } finally {
            // Runs on success, failure and exception alike.
            AppConfig.clickedOffers.remove(key);
        }
    }
}
