/*
 * Stand-in for the offer wall's server (not part of the app). It answers the form POST that the
 * SDK sends to OfferConfig.baseUrl (field "data" = {"api":{...}}, field "t" = its digest, which
 * is not checked) with a gzip-compressed JSON reply built from <data>/offerwall/:
 *   settings.json       the "result" settings of every list and statistics reply
 *   offers-<type>.json  the offers of list type <type>; no file means no offers
 *   server.json         the own-download reward's price and the texts of refusals
 * Actions: "list" (a page of offers; with "sst", a statistics upload), "active" (activation
 * reward, once per device and offer; offer 999 is the own-download reward) and "sign" (sign-in,
 * after activation, up to the offer's sign_limit). It keeps activations and sign-ins in memory.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferWallHandler implements HttpHandler {
    private final StandInServer server;
    /** "<device> <offer id>" to the sign-ins made since activation. */
    private final Map<String, Integer> activated = new HashMap<>();

    public OfferWallHandler(StandInServer server) {
        this.server = server;
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        server.received.add(ex.getRequestURI().getPath() + " " + body);
        try {
            JSONObject data = null;
            for (String field : body.split("&")) {
                if (field.startsWith("data=")) {
                    data = new JSONObject(URLDecoder.decode(field.substring(5), "UTF-8"));
                }
            }
            JSONObject api = data.getJSONObject("api");
            JSONObject reply = answer(api.getString("action"), api, api.optString("device_id"));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
                gz.write(reply.toString().getBytes(StandardCharsets.UTF_8));
            }
            StandInServer.send(ex, 200, out.toByteArray(), "application/json");
        } catch (Exception e) {
            StandInServer.send(ex, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private JSONObject answer(String action, JSONObject api, String device) throws IOException, JSONException {
        JSONObject texts = json("offerwall/server.json");
        String offerId = api.optString("offer_id");
        String key = device + " " + offerId;
        if (action.equals("list")) {
            return list(api.has("sst") ? "" : api.optString("list_type"), api.optInt("start"),
                    api.optInt("limit"), device);
        }
        if (action.equals("active") && offerId.equals("999")) {
            return reply(200, new JSONObject().put("offer", new JSONObject().put("price", texts.getInt("own_download_price"))));
        }
        JSONObject offer = findOffer(offerId);
        if (offer == null) {
            return reply(404, texts.getString("no_offer"));
        }
        if (action.equals("active")) {
            if (activated.containsKey(key)) {
                return reply(409, texts.getString("already_active"));
            }
            activated.put(key, 0);
            return reply(200, new JSONObject().put("offer", new JSONObject().put("price", offer.getInt("price"))));
        }
        if (action.equals("sign")) {
            Integer signs = activated.get(key);
            int left = offer.getInt("sign_limit") - (signs == null ? 0 : signs);
            if (signs == null || left <= 0) {
                return reply(403, texts.getString(signs == null ? "not_active" : "no_sign_left"));
            }
            activated.put(key, signs + 1);
            return reply(200, new JSONObject().put("rest_sign_times", left - 1));
        }
        return reply(400, texts.getString("bad_action"));
    }

    private JSONObject list(String type, int start, int limit, String device) throws IOException, JSONException {
        JSONObject result = json("offerwall/settings.json");
        JSONArray all = type.isEmpty() ? null : jsonArray("offerwall/offers-" + type + ".json");
        JSONArray page = new JSONArray();
        int total = all == null ? 0 : all.length();
        for (int i = start; i < total && i < start + limit; i++) {
            JSONObject offer = all.getJSONObject(i);
            if (activated.containsKey(device + " " + offer.getString("id"))) {
                offer.put("is_actived", 1);
            }
            page.put(offer);
        }
        result.put("pagination", new JSONObject().put("total", total));
        result.put("offers", page);
        return reply(200, result);
    }

    private JSONObject findOffer(String id) throws IOException, JSONException {
        File[] files = new File(server.dataDir(), "offerwall").listFiles();
        for (File f : files == null ? new File[0] : files) {
            if (f.getName().startsWith("offers-")) {
                JSONArray offers = jsonArray("offerwall/" + f.getName());
                for (int i = 0; i < offers.length(); i++) {
                    if (offers.getJSONObject(i).getString("id").equals(id)) {
                        return offers.getJSONObject(i);
                    }
                }
            }
        }
        return null;
    }

    private static JSONObject reply(int code, Object result) throws JSONException {
        return new JSONObject().put("code", code).put("result", result);
    }

    private JSONObject json(String path) throws IOException, JSONException {
        return new JSONObject(server.readData(path));
    }

    private JSONArray jsonArray(String path) throws IOException, JSONException {
        String text = server.readData(path);
        return text == null ? null : new JSONArray(text);
    }
}
