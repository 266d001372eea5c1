/*
 * Adapts one object to several callback interfaces: the int passed in selects the branch of
 * then(Task), and the Object passed in is cast to whatever type the invoked method expects.
 * then(Task) either forwards to the owner, counts down a latch, or turns a Bundle result into a
 * token string or an IOException. c(...) records that the player coach screen was seen and hides
 * it; apply(...) encodes a session event to bytes; then(Object) wraps the owner in a completed
 * Task. The caller must pair the owner's runtime type with the method and kind used, or the cast
 * throws ClassCastException.
 */
package app.tasks3;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.RowPresenter;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.StreamUtils;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Target;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import lc.g0_2;
import lc.h0_2;

import ua.j0_2;

import video.laminar.tv.chaupal.android.R;

import cards.CardUtils;

import app.ui.ActionRunnable;
import app.ui.DelayedActionRunnable;
import ui.LoaderCallback;
import ui.SearchFragment;
import ui.SearchFragment2;
import app.ui.UserListCallback;
import app.ui.VisibilityRunnable;
import app.ui.WatchlistCallback;
import ui.WatchlistFragment;
import app.tv.ui.RecommendationFragment;
import rows.RecommendationRow;
import app.player.ChannelDescriptionFragment;
import app.player.PlaybackListener;
import app.player.PlaybackOverlayFragment;
import app.details.ContentPageCallback;
import app.details.SectionDetailsFragment;
import app.context.AnalyticsTracker;
import app.analytics3.AnalyticsSession;

/**
 * The library-bound callbacks of {@link TaskDispatcher}: Play services task continuations, Firebase messaging and
 * sessions, and the dismiss callback of a shrunk popup library (bf). No app code constructs them. Kept out of the
 * build (see leave-out.txt).
 */
public final class TaskDispatcherLibraryCases implements Continuation, SuccessContinuation, oe.c_2, bf.f_2 {
    /**
     * Read only by then(Task): 0 forwards to the owner, 1 releases a latch, and every other value
     * takes the Bundle-parsing branch. The other three methods ignore it.
     */
    public final int kind;
    /**
     * Its runtime type must match the method and kind that will be invoked.
     */
    public final Object owner;

    public TaskDispatcherLibraryCases(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    /**
     * Dismiss callback; the owner must be a ChannelDescriptionFragment.
     */
    @Override
    public void c(bf.h_2 source) {
        ChannelDescriptionFragment fragment = (ChannelDescriptionFragment) this.owner;
        // commit() writes the flag synchronously, so it is already stored before the activity call
        // below runs or fails.
        AppPreferences.getInstance(fragment.context).editor.putBoolean("pref_key_coach_screen_viewed_player", true).commit();
        AppLogger.debug("onDismiss", "tr");
        // Any exception, including a ClassCastException when the fragment's context is not a
        // PlayerActivity, is swallowed, so dismissal never throws from here.
        try {
            ((PlayerActivity) fragment.context).setCoachScreenVisible(false);
        } catch (Exception ignored) {
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) throws Exception {
        switch (this.kind) {
            case 0:
                return ((wa.b_2) this.owner).N(task);
            case 1:
                // The task is not inspected, so the latch is released whether the task succeeded
                // or failed; waiters on it learn only that the task finished.
                CountDownLatch countDownLatch = (CountDownLatch) this.owner;
                ExecutorService executorService = ContinuationExecutors.executorService;
                countDownLatch.countDown();
                return null;
            default:
                // Throws NullPointerException when the owner is null; the owner is not otherwise
                // used in this branch.
                Objects.requireNonNull((pb.q_2) this.owner);
                // getResult(IOException.class) rethrows a task failure of that type directly.
                // Other failures arrive wrapped in a RuntimeExecutionException.
                Bundle bundle = (Bundle) task.getResult(IOException.class);
                if (bundle != null) {
                    String token = bundle.getString("registration_id");
                    // "registration_id" is tried first, then "unregistered"; the first non-null
                    // value is returned as the token. For example, a bundle holding only
                    // unregistered="x" yields "x".
                    if (token == null && (token = bundle.getString("unregistered")) == null) {
                        String error = bundle.getString("error");
                        // The error "RST" maps to INSTANCE_ID_RESET, and any other error text
                        // becomes the exception message unchanged. With no error either, the whole
                        // bundle is logged with a stack trace and SERVICE_NOT_AVAILABLE is thrown.
                        if ("RST".equals(error)) {
                            throw new IOException("INSTANCE_ID_RESET");
                        } else if (error != null) {
                            throw new IOException(error);
                        } else {
                            Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                            throw new IOException("SERVICE_NOT_AVAILABLE");
                        }
                    } else {
                        return token;
                    }
                } else {
                    // A task that completes with a null bundle is treated as the service being
                    // unavailable.
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
        }
    }

    /**
     * The owner is only null-checked. The event is encoded to a string through h0_2.b, logged, and
     * returned as bytes in the charset xf.a_2.b.
     */
    @Override
    public Object apply(Object obj) {
        lc.k_2 logger = (lc.k_2) this.owner;
        g0_2 sessionEvent = (g0_2) obj;
        Objects.requireNonNull(logger);
        h0_2 sessionEvents = h0_2.a;
        String sb = h0_2.b.e(sessionEvent);
        j0_2.f(sb, "SessionEvents.SESSION_EVENT_ENCODER.encode(value)");
        Log.d("EventGDTLogger", "Session Event: " + sb);
        byte[] bytes = sb.getBytes(xf.a_2.b);
        j0_2.f(bytes, "this as java.lang.String).getBytes(charset)");
        return bytes;
    }

    /**
     * The incoming result is cast but not otherwise used; the returned task is already complete
     * and holds the owner.
     */
    @Override // com.google.android.gms.tasks.SuccessContinuation
    public Task then(Object obj) {
        hc.g_2 source = (hc.g_2) this.owner;
        hc.e_2 result = (hc.e_2) obj;
        int[] values = hc.i_2.k;
        return Tasks.forResult(source);
    }

}
