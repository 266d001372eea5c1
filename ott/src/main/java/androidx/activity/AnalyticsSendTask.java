package androidx.activity;

import org.json.JSONObject;

import analytics.AnalyticsSender;
import analytics.ParamsWithKey;

/**
 * The analytics sender's periodic task, which the code shrinker moved into this package ({@code sender} is the sender,
 * {@code kind} its case): every queued event goes out as one JSON payload.
 */
public final class AnalyticsSendTask implements Runnable {
    public final Object sender;
    public final int kind;

    public AnalyticsSendTask(Object sender, int kind) {
        this.sender = sender;
        this.kind = kind;
    }

    @Override
    public void run() {
        AnalyticsSender sender = (AnalyticsSender) this.sender;
        ParamsWithKey event;
        while ((event = (ParamsWithKey) sender.queue.poll()) != null) {
            AnalyticsSender.send(sender, event, new JSONObject(event.params).toString());
        }
    }
}
