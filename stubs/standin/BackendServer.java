// Stand-in for the app's backend server (it can't be had here): an HTTP server on loopback that answers the
// endpoints the app calls under rootRUL and weatherRootRUL from its data file, backend-data.json, and serves the
// placeholder media under files/. "{host}" in the data stands for the address the request came to.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves one request at a time under the object's lock. Query and form parameters are merged, and
 * body values win. A path containing /files/ returns the named file raw. Any other path is matched
 * on its last two segments, so /x/appRegion/regionList answers with the regions array. Unknown
 * endpoints and missing files give 404. The report list is paged from pageNo 1, with pageSize 10
 * by default, so pageNo 3 of 25 reports returns items 20 to 24. Disposing a report writes its
 * result and time into the loaded data, which load discards.
 */
public class BackendServer implements HttpHandler {
    private final HttpServer server;
    /** The records served, as read from the data file; handled reports are kept here. */
    public JSONObject data;

    public BackendServer(int port) throws IOException {
        load();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Reads the data file anew, dropping what was posted since. */
    public synchronized void load() throws IOException {
        data = JSON.parseObject(new String(read("backend-data.json"), StandardCharsets.UTF_8));
    }

    public void stop() {
        server.stop(0);
    }

    private static byte[] read(String name) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream(name);
        if (in == null) {
            return null;
        }
        try (InputStream s = in) {
            return read(s);
        }
    }

    private static Map<String, String> params(String query) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && !map.containsKey(pair.substring(0, eq))) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = params(exchange.getRequestURI().getRawQuery());
        p.putAll(params(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        byte[] body;
        String type = "application/json; charset=utf-8";
        int files = path.indexOf("/files/");
        if (files >= 0) {
            body = read("files/" + path.substring(files + 7));
            type = "application/octet-stream";
        } else {
            Object answer = answer(path.substring(path.lastIndexOf('/', path.lastIndexOf('/') - 1) + 1), p);
            body = answer == null ? null : JSON.toJSONString(answer)
                    .replace("{host}", "http://" + exchange.getRequestHeaders().getFirst("Host"))
                    .getBytes(StandardCharsets.UTF_8);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private Object answer(String endpoint, Map<String, String> p) {
        switch (endpoint) {
            case "appScencyImage/scencyImageList":
                return data.getJSONArray("scencyImages");
            case "appRegion/regionList":
                return data.getJSONArray("regions");
            case "appScency/hotScencyList":
                return data.getJSONArray("hotScenics");
            case "gd-weather/warning-count":
                return data.get("warningCount");
            case "gd-weather/weather-warning":
                return data.get("weatherWarning");
            case "appEmergency/emergencyList": {
                JSONArray all = data.getJSONArray("emergencies");
                int size = Integer.parseInt(p.containsKey("pageSize") ? p.get("pageSize") : "10");
                int from = Math.min(all.size(), (Integer.parseInt(p.get("pageNo")) - 1) * size);
                return all.subList(from, Math.min(all.size(), from + size));
            }
            case "appEmergency/disposeEmergency":
                for (Object o : data.getJSONArray("emergencies")) {
                    JSONObject report = (JSONObject) o;
                    if (report.getString("id").equals(p.get("id"))) {
                        report.put("disposeResult", p.get("content"));
                        report.put("disposeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                        return JSON.parseObject("{\"state\":\"success\"}");
                    }
                }
                return JSON.parseObject("{\"state\":\"fail\",\"message\":\"no such report\"}");
            case "appWeather/weatherSeven": {
                String region = p.get("region");
                if (p.containsKey("resourcecode")) {
                    for (Object o : data.getJSONArray("hotScenics")) {
                        if (p.get("resourcecode").equals(((JSONObject) o).getString("resourcecode"))) {
                            region = ((JSONObject) o).getString("region");
                        }
                    }
                }
                JSONArray days = region == null ? null : data.getJSONObject("weather").getJSONArray(region);
                return days == null ? new JSONArray() : days;
            }
            default:
                return null;
        }
    }
}
