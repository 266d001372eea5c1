/*
 * Holds the single analytics uploader, which is built when the class loads from the server URL,
 * auth token and analytics id in ConfigLoader. start creates the queue and schedules drain every
 * 500 ms, so start must run before drain polls the queue. Each drain pass takes queued
 * ParamsWithKey events, turns their params into JSON and hands them to send. send does the HTTP
 * request and returns null on any failure. Successful responses are kept in pending under the
 * event's key.
 */
package analytics;

import app.config2.ConfigLoader;
import http.HttpClient;
import http.HttpResponse;
import threading.NamedThreadFactory;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

public final class AnalyticsSender {

    /**
     * Created in the static block, so ConfigLoader.properties must be loaded before this class is
     * first used.
     */
    public static final AnalyticsSender instance;

    static {
        Logger.getLogger(AnalyticsSender.class.getSimpleName());
        instance = new AnalyticsSender();
    }

    public final String serverUrl;
    public final AtomicInteger sendCount;
    public final String authToken;
    public String analyticsId;
    public Map pending;
    public BlockingQueue queue;
    /**
     * 1 means started; the constructor sets 2, and start treats any value other than 1 as not yet
     * started.
     */
    public int state;

    public AnalyticsSender() {
        this.serverUrl = ConfigLoader.properties.getProperty("server.aggregation.point");
        this.sendCount = new AtomicInteger(0);
        this.authToken = ConfigLoader.properties.getProperty("agent.auth.token");
        this.analyticsId = ConfigLoader.getAnalyticsId();
        this.pending = new LinkedHashMap();
        this.state = 2;
    }

    /**
     * Builds the request from payload, authToken and analyticsId. Any Throwable, including an
     * encoding failure or a null token or id, ends in a null return.
     */
    public static HttpResponse send(AnalyticsSender analyticsSender, ParamsWithKey params, String payload) {
        Objects.requireNonNull(analyticsSender);
        HttpResponse response = null;
        try {
            // Only the exact value "POST" selects the form post. A missing property or any other
            // value, even "post", uses GET.
            if (ConfigLoader.properties.getProperty("http.default.method") == null ||
                    !"POST".equals(ConfigLoader.properties.getProperty("http.default.method"))) {
                // Each value is URL-encoded, so a payload of {"a":1} goes out as
                // data=%7B%22a%22%3A1%7D.
                String encodedUrl = String.format("data=%s&akey=%s&analytics_id=%s",
                        URLEncoder.encode(payload, "UTF-8"),
                        URLEncoder.encode(analyticsSender.authToken, "UTF-8"),
                        URLEncoder.encode(analyticsSender.analyticsId, "UTF-8")
                );
                // Joined with "?", so serverUrl is expected to carry no query string of its own.
                response = HttpClient.get(analyticsSender.serverUrl + "?" + encodedUrl);
            } else {
                Map form = new HashMap();
                form.put("data", payload);
                form.put("akey", analyticsSender.authToken);
                form.put("analytics_id", analyticsSender.analyticsId);
                response = HttpClient.post(analyticsSender.serverUrl, form);
            }
        } catch (Throwable throwable) {
            // send failures are ignored; null is returned
        }
        return response;
    }

    public AnalyticsSender start() {
        // Guards against a second start creating a second queue and a second scheduled drain.
        if (this.state != 1) {
            this.queue = new LinkedBlockingQueue();
            // One thread runs drain, first after 500 ms and then every 500 ms.
            Executors.newScheduledThreadPool(1,
                    new NamedThreadFactory(3)).scheduleAtFixedRate(this::drain, 500, 500,
                    TimeUnit.MILLISECONDS);
            // Counts successful starts, not sends.
            this.sendCount.incrementAndGet();
            this.state = 1;
        }
        return this;
    }

    /** Sends up to 10 queued events; successful responses are kept under their event's key. */
    public void drain() {
        // At most 10 events per tick caps throughput at 20 events per second; anything beyond that
        // waits in the queue.
        for (int i = 0; i < 10; i++) {
            ParamsWithKey event = (ParamsWithKey) queue.poll();
            if (event == null) return;
            HttpResponse response = send(this, event, new org.json.JSONObject(event.params).toString());
            // A null or empty key means the response is not kept. A later success with the same
            // key replaces the earlier response.
            if (response != null && response.isSuccessful() && event.key != null && !"".equals(event.key)) {
                pending.put(event.key, response);
            }
        }
    }
}
