/*
 * Holds a process-wide event uploader configured from ConfigLoader properties. start creates the
 * queue and schedules a ViewTask with taskId 0, which drains the queue and passes each record's
 * JSON to send. send delivers one string to the configured aggregation point over GET or POST.
 * queue stays null until start runs, so records can only be offered after that call. Successful
 * responses are collected in responses, keyed by each record's key.
 */
package analytics.upload;

import android.util.Log;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

import threading.NamedThreadFactory;

import app.config2.ConfigLoader;

import http.HttpClient;
import http.HttpResponse;

public final class EventSender {
    /**
     * Built once in the static initializer when the class loads; start must still be called on it
     * before queued events are sent.
     */
    public static final EventSender instance;
    public final String aggregationPoint;
    public BlockingQueue queue;
    /**
     * Filled by the drain task with successful responses keyed by EventRecord.key; a repeated key
     * replaces the earlier response, and LinkedHashMap keeps the order of first insertion.
     */
    public Map responses;
    /**
     * Set to 2 by the constructor and to 1 by start; start checks it so that a second drain task
     * is not scheduled.
     */
    public int state;
    /**
     * Incremented only when start passes its guard, so repeated start calls on one sender leave it
     * at 1.
     */
    public final AtomicInteger startCounter;

    static {
        Logger.getLogger(EventSender.class.getSimpleName());
        instance = new EventSender();
    }

    public EventSender() {
        Properties properties = ConfigLoader.properties;
        this.aggregationPoint = properties.getProperty("server.aggregation.point");
        this.startCounter = new AtomicInteger(0);
        properties.getProperty("agent.auth.token");
        properties.getProperty("agent.analytics.id");
        this.responses = new LinkedHashMap();
        this.state = 2;
    }

    /**
     * Only the exact property value POST sends a form field named data; an absent or different
     * value makes a GET with the URL-encoded JSON in a data query parameter. Any Throwable from
     * encoding or the client yields null, which the drain task treats as failure.
     */
    public static HttpResponse send(EventSender eventSender, EventRecord eventRecord, String str) {
        // Throws NullPointerException before the try block, so a null sender is not turned into a
        // null result.
        Objects.requireNonNull(eventSender);
        try {
            Properties properties = ConfigLoader.properties;
            if (properties.getProperty("http.default.method") == null || !"POST".equals(properties.getProperty("http.default.method"))) {
                // URLEncoder turns {"a":1} into %7B%22a%22%3A1%7D, so the request URL ends in
                // ?data=%7B%22a%22%3A1%7D.
                String format = String.format("data=%s", new Object[]{URLEncoder.encode(str, "UTF-8")});
                if (ConfigLoader.debugEnabled) {
                    Log.e("HttpUtils", "Trying to event connect to" + eventSender.aggregationPoint + "?" + format);
                }
                return HttpClient.get(eventSender.aggregationPoint + "?" + format);
            }else{
                HashMap hashMap = new HashMap();
                hashMap.put("data", str);
                return HttpClient.post(eventSender.aggregationPoint, hashMap);
            }
        } catch (Throwable unused) {
            return null;
        }
    }

    public EventSender start() {
        if (this.state != 1) {
            this.queue = new LinkedBlockingQueue();
            // A single-thread pool runs the drain task first after 500 ms and then every 500 ms,
            // which caps throughput near 20 records per second.
            Executors.newScheduledThreadPool(1, new NamedThreadFactory(4)).scheduleAtFixedRate(new ViewTask(this, 0), 500, 500, TimeUnit.MILLISECONDS);
            this.startCounter.incrementAndGet();
            this.state = 1;
        }
        return this;
    }
}
