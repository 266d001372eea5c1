/*
 * Fetches a WebVTT seek-preview track on its own thread, which the constructor starts, and turns
 * each timed cue plus the sprite line after it into a PreviewEntry. The finished index is posted
 * to the main thread, where it is stored on the ExoPlayerFragment's ad controller together with
 * whether previews are allowed. Cancellation is checked while reading and again before delivery.
 */
package seekpreview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ottsdk.model.ContentPage;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import preview.PreviewEntry;
import preview.PreviewIndex;

/**
 * Loads a content's seek-preview track (a WebVTT file whose cues name sprite image parts) off the
 * main thread and hands the parsed cues to the player overlay, unless cancelled first.
 */
public class SeekPreviewLoader implements Runnable {
    public final WeakReference<Activity> activityRef;
    public final ContentPage content;
    public final String previewUrl;
    public final Object callback;
    public volatile boolean isCancelled;

    public SeekPreviewLoader(WeakReference<Activity> activityRef, ContentPage content, String previewUrl, Object callback) {
        this.activityRef = activityRef;
        this.content = content;
        this.previewUrl = previewUrl;
        this.callback = callback;
        // A null or blank URL starts no thread, so nothing is ever delivered for it.
        if (previewUrl != null && !previewUrl.trim().isEmpty()) {
            new Thread(this, "SeekPreviewLoader").start();
        }
    }

    @Override
    public void run() {
        PreviewIndex index = new PreviewIndex();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(previewUrl).openConnection();
            // Keeps everything up to and including the last slash, so relative sprite lines
            // resolve next to the track: for a track at ".../thumbs/track.vtt", the line
            // "s1.jpg#xywh=0,0,160,90" becomes ".../thumbs/s1.jpg#xywh=0,0,160,90", with base URL
            // ".../thumbs/s1.jpg".
            String base = previewUrl.substring(0, previewUrl.lastIndexOf('/') + 1);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                PreviewEntry entry = null;
                while ((line = reader.readLine()) != null && !isCancelled) {
                    line = line.trim();
                    if (line.contains("-->")) {
                        String[] times = line.split("-->");
                        entry = new PreviewEntry();
                        entry.startMs = parseTime(times[0].trim());
                        // The end time is cut at the first space, so any cue settings after it are
                        // dropped.
                        entry.endMs = parseTime(times[1].trim().split(" ")[0]);
                    } else if (entry != null && !line.isEmpty()) {
                        // Only the first non-empty line after a timing line is taken; header lines
                        // before any cue, and extra lines after a sprite, are skipped because
                        // entry is null then.
                        String sprite = line.startsWith("http") ? line : base + line;
                        entry.spriteUrl = sprite;
                        entry.baseUrl = sprite.split("#")[0];
                        index.entries.add(entry);
                        entry = null;
                    }
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // Any failure, a malformed time included, drops the whole track and posts nothing.
            return;
        }
        index.enabled = !index.entries.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            Activity activity = activityRef.get();
            // The activity is held weakly and may be gone by now, or may no longer host an
            // ExoPlayerFragment.
            if (isCancelled || !(activity instanceof PlayerActivity)
                    || !(((PlayerActivity) activity).playerHostApi instanceof ExoPlayerFragment)) {
                return;
            }
            ExoPlayerFragment fragment = (ExoPlayerFragment) ((PlayerActivity) activity).playerHostApi;
            if (fragment.adController != null) {
                fragment.adController.previewIndex = index;
                fragment.adController.previewAllowed = index.enabled;
            }
        });
    }

    /** "hh:mm:ss.mmm" or "mm:ss.mmm" in milliseconds. */
    public static long parseTime(String time) {
        String[] parts = time.split(":");
        long millis = 0;
        // All fields but the last fold into minutes: "01:02:03.500" gives 62, then 62 * 60000 +
        // 3500 = 3,723,500 ms; "02:03.500" gives 2 * 60000 + 3500 = 123,500 ms.
        for (int i = 0; i < parts.length - 1; i++) {
            millis = millis * 60 + Long.parseLong(parts[i]);
        }
        return millis * 60000 + (long) (Double.parseDouble(parts[parts.length - 1]) * 1000);
    }
}
