package app.player2;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import http.HttpEventResponse;

/**
 * Posts a heartbeat as a form to the aggregation point the agent properties name. Without one
 * configured nothing is sent and there is no answer.
 */
public final class HeartbeatClient {

    public static EventResponse post(String url, Map params) {
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        try {
            StringBuilder body = new StringBuilder();
            for (Object key : params.keySet()) {
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(String.valueOf(key), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            return new HttpEventResponse(code);
        } catch (Exception e) {
            return null;
        }
    }
}
