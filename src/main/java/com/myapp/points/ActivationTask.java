/*
 * Runs on the receiver's single-thread executor once an offer's app is installed. It asks
 * OfferUtils.checkActivation whether the activation condition is met, using the offer's active
 * delay. If so, it reports the activation and posts a signed form request to OfferConfig.baseUrl.
 * It then hands the outcome back to the receiver's handler as a success, already-installed or
 * server-error runnable. The offer's entry in AppConfig.clickedOffers is consumed in every case.
 */
package com.myapp.points;

import android.content.Context;

import com.myapp.jfq.download.OfferReporter;
import com.myapp.jfq.log.AppLogger;
import com.myapp.sdk.model.AdInfo;
import com.myapp.sdk.model.DeviceInfo;
import com.myapp.sdk.model.IntPair;
import com.myapp.jfq.offer.OfferApi;
import com.myapp.jfq.offer.OfferConfig;
import com.myapp.jfq.offer.OfferUtils;
import com.myapp.jfq.offer.SdkUtils;
import com.myapp.jfq.offer.TlsSocketFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * context and app are package-visible so the toast runnables it creates can read them.
 */
final class ActivationTask implements Runnable {
    private PackageInstalledReceiver receiver;
    private String packageName = null;
    Context context = null;
    AdInfo app = null;

    public ActivationTask(PackageInstalledReceiver receiver, String packageName, Context context, AdInfo adInfo) {
        this.receiver = receiver;
        this.packageName = packageName;
        this.context = context;
        this.app = adInfo;
    }

    public final void run() {
        try {
            String adId = null;
            // If this returns false, nothing is sent and no toast is posted here, but the
            // clicked-offer entry is still removed below.
            if (OfferUtils.checkActivation(this.packageName, this.context, AppConfig.clickedOffers.get(this.packageName), "亲，玩的时间太少啦", this.app.getActiveDelay(), true)) {
                OfferReporter.reportActivation(this.app);
                AppLogger.writeLog("用户完成激活条件,等待服务器验证" + this.packageName);
                // Device data is collected lazily with the app key from shared preferences, so the
                // task works even if nothing has initialised it yet.
                if (!DeviceInfo.getInstance().isInitialized()) {
                    DeviceInfo.getInstance().collectDeviceInfo(context, context.getSharedPreferences(OfferConfig.prefsName, 0).getString(OfferConfig.appKeyName, ""));
                }
                // The offer id comes from the clicked-offer record rather than the app passed in.
                // It stays null if that record has no info.
                AdInfo info = AppConfig.clickedOffers.get(this.packageName).getInfo();
                if (info != null) {
                    adId = info.getAdId();
                }
                IntPair point = new IntPair();
                JSONObject request = new JSONObject();
                JSONObject dataReq = new JSONObject();
                dataReq.put(OfferConfig.actionKey, OfferConfig.levelTwo);
                dataReq.put(OfferConfig.deviceIdKey, DeviceInfo.getInstance().getDeviceId());
                dataReq.put(OfferConfig.macKey, DeviceInfo.getInstance().getMacAddress());
                dataReq.put(OfferConfig.offerIdKey, adId);
                dataReq.put(OfferConfig.appIdKey, DeviceInfo.getInstance().getAppKey());
                dataReq.put(OfferConfig.tokenKey, SdkUtils.generateToken());
                dataReq.put(OfferConfig.serverTimeKey, String.valueOf(AppConfig.serverTime));
                dataReq.put(OfferConfig.channelIdKey, DeviceInfo.getInstance().channel);
                request.put("api", dataReq);
                List<NameValuePair> params = new ArrayList();
                params.add(new BasicNameValuePair(OfferConfig.dataKey, request.toString()));
                // The digest is taken over exactly the same JSON text sent in the data field, so
                // the two parameters must be built from one request.toString() result.
                String token = SdkUtils.truncateDigest(request.toString());
                params.add(new BasicNameValuePair(OfferConfig.tKey, token));
                UrlEncodedFormEntity reqEntity = new UrlEncodedFormEntity(params, "UTF-8");
                HttpPost post = new HttpPost(OfferConfig.baseUrl);
                post.setEntity(reqEntity);
                HttpResponse response = TlsSocketFactory.createHttpClient().execute(post);
                if (response.getStatusLine().getStatusCode() == 200) {
                    String content = SdkUtils.gunzipToString(response.getEntity().getContent());
                    point = OfferApi.parsePrice(content);
                } else {
                    // A non-200 status is thrown so it reaches the catch below and shows the
                    // server-error toast.
                    throw new Exception("HTTP " + response.getStatusLine().getStatusCode());
                }
                // The first value of the parsed pair is treated as the server's result code. Any
                // value other than 200 is reported as the app having been installed before.
                if (point.getFirst() == 200) {
                    AppLogger.writeLog("服务器验证成功" + this.packageName);
                    OfferApi.chooseStrategy(this.receiver.packageName).markActivated(this.packageName);
                    // Toasts must appear on the handler's thread, so the result is posted instead
                    // of shown from this worker thread.
                    this.receiver.handler.post(new ActivationSuccessNotifier(this));
                } else {
                    AppLogger.writeLog("亲，您已经安装过此应用" + this.packageName);
                    this.receiver.handler.post(new AlreadyInstalledToast(this));
                }
            }
        } catch (Throwable ex) {
            AppLogger.writeLog("服务器异常" + this.packageName);
            this.receiver.handler.post(new ServerErrorToast(this));
            ex.printStackTrace();
        }
        // This sits outside the try, so the offer is dropped from clickedOffers on success,
        // rejection, error or an unmet condition alike.
        AppConfig.clickedOffers.remove(this.packageName);
    }
}
