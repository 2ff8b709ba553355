/*
 * Stand-in for the ad SDK's server (cn.ralrinor.android.task.AdRequestManager), not part of the
 * app. It answers under /ad/ from the data folder's ad/ files:
 *   GET /ad/init?...             ad/init.json
 *   GET /ad/ad?type=N&size=...   the ads of ad/ads/N/*.json in turn (by file name), {} when none
 *   GET /ad/wall?type=N&page=P   ad/wall/N/P.json, {} when there is no such page
 *   GET /ad/report?...           200, empty
 * Every request is added to StandInServer.received as "<path> <query>".
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

class AdHandler implements HttpHandler {
    private final StandInServer server;
    private final Map<String, Integer> turns = new HashMap<>();

    AdHandler(StandInServer server) {
        this.server = server;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String call = ex.getRequestURI().getPath().substring("/ad/".length());
        String query = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
        server.received.add(ex.getRequestURI().getPath() + " " + query);
        Map<String, String> q = new HashMap<>();
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        String reply;
        switch (call) {
        case "init":
            reply = server.readData("ad/init.json");
            break;
        case "ad":
            reply = nextAd(q.get("type"));
            break;
        case "wall":
            reply = server.readData("ad/wall/" + q.get("type") + "/" + q.get("page") + ".json");
            break;
        case "report":
            StandInServer.send(ex, 200, new byte[0], null);
            return;
        default:
            StandInServer.send(ex, 404, new byte[0], null);
            return;
        }
        StandInServer.send(ex, 200, (reply == null ? "{}" : reply).getBytes(StandardCharsets.UTF_8),
                "application/json; charset=utf-8");
    }

    private synchronized String nextAd(String type) throws IOException {
        String[] names = type == null || type.contains("..") ? null
                : new File(server.dataDir(), "ad/ads/" + type).list((d, n) -> n.endsWith(".json"));
        if (names == null || names.length == 0) {
            return null;
        }
        Arrays.sort(names);
        int turn = turns.merge(type, 1, Integer::sum) - 1;
        return server.readData("ad/ads/" + type + "/" + names[turn % names.length]);
    }
}
