package androidx.activity;

import org.json.JSONObject;

import analytics.AnalyticsSender;
import analytics.ParamsWithKey;

/**
 * The analytics sender's periodic task, which the code shrinker moved into this package ({@code a} is the sender,
 * {@code b} its case): every queued event goes out as one JSON payload.
 */
public final class e_2 implements Runnable {
    public final Object a;
    public final int b;

    public e_2(Object a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        AnalyticsSender sender = (AnalyticsSender) a;
        ParamsWithKey event;
        while ((event = (ParamsWithKey) sender.queue.poll()) != null) {
            AnalyticsSender.send(sender, event, new JSONObject(event.params).toString());
        }
    }
}
