/*
 * Issues one blocking HTTP request per call through HttpURLConnection. get sends a request with no
 * body, while post URL-encodes a map into a form body. Both go through send, which applies the
 * timeouts, writes any body, reads the whole reply and then disconnects. The result carries the
 * status code and the body decoded as UTF-8; for error statuses that body comes from the server's
 * error stream. Network and I/O failures propagate to the caller as IOException.
 */
package http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends the analytics requests (GET with a query, or a POSTed form) to the configured aggregation point.
 */
public final class HttpClient {

    public static HttpResponse get(String url) throws IOException {
        // No body is passed, so the connection keeps HttpURLConnection's default method, GET.
        return send((HttpURLConnection) new URL(url).openConnection(), null);
    }

    public static HttpResponse post(String url, Map form) throws IOException {
        StringBuilder body = new StringBuilder();
        // Entries are joined as key=value pairs separated by &, with both sides URL-encoded as
        // UTF-8: {q: "a b", n: 1} gives "q=a+b&n=1". A null value becomes the text "null", and an
        // empty map posts an empty body.
        for (Object entry : form.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        // setDoOutput must be set before send can call getOutputStream.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        return send(connection, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static HttpResponse send(HttpURLConnection connection, byte[] body) throws IOException {
        // Allows ten seconds for connecting and ten for waiting on data; exceeding either throws a
        // SocketTimeoutException out of send.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            // The body is written before getResponseCode, because asking for the code sends the
            // request.
            if (body != null) {
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            // Statuses of 400 and up are read from the error stream, which is null when the server
            // sends no body; the body is then empty.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    // Copies the reply in 4096-byte chunks until read returns no more bytes.
                    for (int n; (n = stream.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
                }
            }
            return new HttpResponse(code, bytes.toString("UTF-8"));
        } finally {
            // Runs on success and on any exception, so the connection is released either way.
            connection.disconnect();
        }
    }
}
