/*
 * Started on its own thread when a package from AppConfig.downloadedSet is installed. It builds
 * the same signed form request as ActivationTask, but with a fixed offer id of 999, and posts it
 * to OfferConfig.baseUrl. When the parsed pair's first value is 200, it posts a RewardSuccessToast
 * carrying the pair to the receiver's handler. Other results and all errors are dropped without
 * any message to the user.
 */
package com.myapp.points;

import android.content.Context;

import com.myapp.sdk.model.DeviceInfo;
import com.myapp.sdk.model.IntPair;
import com.myapp.jfq.offer.OfferApi;
import com.myapp.jfq.offer.OfferConfig;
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

final class RewardRequestTask implements Runnable {
    private PackageInstalledReceiver receiver;
    final Context context;

    RewardRequestTask(PackageInstalledReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    public final void run() {
        try {
            if (!DeviceInfo.getInstance().isInitialized()) {
                // Device data is filled in lazily if nothing has initialised it yet.
                DeviceInfo.getInstance().collectDeviceInfo(context, context.getSharedPreferences(OfferConfig.prefsName, 0).getString(OfferConfig.appKeyName, ""));
            }
            IntPair point = new IntPair();
            JSONObject request = new JSONObject();
            JSONObject dataReq = new JSONObject();
            dataReq.put(OfferConfig.actionKey, OfferConfig.levelTwo);
            dataReq.put(OfferConfig.deviceIdKey, DeviceInfo.getInstance().getDeviceId());
            dataReq.put(OfferConfig.macKey, DeviceInfo.getInstance().getMacAddress());
            dataReq.put(OfferConfig.offerIdKey, 999);
            dataReq.put(OfferConfig.appIdKey, DeviceInfo.getInstance().getAppKey());
            dataReq.put(OfferConfig.tokenKey, SdkUtils.generateToken());
            dataReq.put(OfferConfig.serverTimeKey, String.valueOf(AppConfig.serverTime));
            dataReq.put(OfferConfig.channelIdKey, DeviceInfo.getInstance().channel);
            request.put("api", dataReq);
            List<NameValuePair> params = new ArrayList();
            params.add(new BasicNameValuePair(OfferConfig.dataKey, request.toString()));
            // The digest covers exactly the JSON text sent in the data field.
            String token = SdkUtils.truncateDigest(request.toString());
            params.add(new BasicNameValuePair(OfferConfig.tKey, token));
            UrlEncodedFormEntity reqEntity = new UrlEncodedFormEntity(params, "UTF-8");
            HttpPost post = new HttpPost(OfferConfig.baseUrl);
            post.setEntity(reqEntity);
            HttpResponse response = TlsSocketFactory.createHttpClient().execute(post);
            // A non-200 response leaves point as the default pair, and no reward is posted unless
            // its first value is 200.
            if (response.getStatusLine().getStatusCode() == 200) {
                String content = SdkUtils.gunzipToString(response.getEntity().getContent());
                point = OfferApi.parsePrice(content);
            }
            if (point.getFirst() == 200) {
                // The parsed pair is passed on, and its second value is the amount that gets
                // credited.
                this.receiver.handler.post(new RewardSuccessToast(this, point));
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
