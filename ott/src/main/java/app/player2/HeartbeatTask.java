/*
 * Runs one of many unrelated jobs, picked by the taskType given at construction. source is cast to
 * the object the job acts on, and payload to its input. Type 0 fills a heartbeat map from a
 * HeartbeatScheduler's tracker and posts it as JSON. Types 1 to 14 update fragments, dialogs,
 * cards and video players. Any other type drains a BoundedTaskQueue. A type paired with a source
 * or payload of the wrong class fails with a ClassCastException when run() is called.
 */
package app.player2;

import android.graphics.Bitmap;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DialogAndAmazonCallback;

import app.account.AccountGridFragment;
import app.account.ParentalControlFragment;
import app.callbacks.AmazonAuthListener;
import app.callbacks.PlayerStreamCallback;
import app.cards.ExpandableVideoCard;
import app.signup.SignUpFragment;
import app.ui.OffersPlansFragment;
import app.ui.SectionFragment;

import com.amazon.identity.auth.device.AuthError;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;

import analytics.AnalyticsEvent;
import attributes.AnalyticsAttribute;

import agent.AgentProperties;

import kotlin.coroutines.EmptyCoroutineContext;

import http.HttpClient;
import http.HttpResponse;

import com.github.sumimakito.awesomeqr.AwesomeQrRenderer;

import com.github.sumimakito.awesomeqr.option.RenderOption;

import com.google.android.exoplayer2.MediaItem;

import kotlinx.coroutines.CoroutineExceptionHandlerKt;

import signin.PasscodeSignInFragment;
import signin.SignInFragment;
import signin.LandingSignInFragment;

import tasks.BoundedTaskQueue;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import video.laminar.tv.chaupal.android.R;

/**
 * Runnable whose work is selected by {@code taskType}.
 */
public class HeartbeatTask implements Runnable {
    /**
     * Its required class depends on taskType: HeartbeatScheduler for 0, a fragment or card for
     * most others, and BoundedTaskQueue for any type above 14.
     */
    public final Object source;
    /**
     * Not final because the queue-draining case replaces it with each task it polls, so a
     * re-dispatched run resumes with the next pending task.
     */
    public Object payload;
    public final int taskType;

    /**
     * Argument order matters: the first argument becomes source, the second payload, and the third
     * selects the job.
     */
    public HeartbeatTask(Object arg, Object argh, int type) {
        taskType = type;
        source = arg;
        payload = argh;
    }

    @Override
    public void run() {

        switch (taskType) {
            case 0:

                // The payload map is reused on every tick. Each put overwrites the previous value,
                // so the posted JSON always holds the latest tracker state, timestamp and counter.
                AnalyticsAttribute eventCounter = AnalyticsAttribute.EVENT_COUNTER;
                ((Map<String, String>)payload).put(AnalyticsEvent.EVENT_TYPE.getValue(), AnalyticsEvent.HEART_BEAT.getValue());
                ((Map<String, String>)payload).put(AnalyticsAttribute.PLAYER_STATE.getValue(), ((HeartbeatScheduler) source).listener.getStateName());
                ((Map<String, String>)payload).put(AnalyticsAttribute.PLAYER_POSITION.getValue(), String.valueOf(((HeartbeatScheduler) source).listener.position));
                ((Map<String, String>)payload).put(AnalyticsAttribute.VIDEO_LENGTH.getValue(), String.valueOf(((HeartbeatScheduler) source).listener.duration));
                ((Map<String, String>)payload).put(AnalyticsAttribute.TIME_STAMP.getValue(), String.valueOf(System.currentTimeMillis()));
                ((Map<String, String>)payload).put(AnalyticsAttribute.BIT_RATE.getValue(), String.valueOf(((HeartbeatScheduler) source).listener.bitRate));
                ((Map<String, String>)payload).put(AnalyticsAttribute.AUDIOTRACK_NAME.getValue(), ((HeartbeatScheduler) source).listener.audioTrackName);

                // If the counter was cleared, a fresh one is created, so numbering restarts. The
                // first event after a reset carries "1", the next "2", and so on.
                if (((HeartbeatScheduler) source).requestCount != null) {
                    ((Map<String, String>) payload).put(eventCounter.getValue(), String.valueOf(((HeartbeatScheduler) source).requestCount.incrementAndGet()));
                } else {
                    ((HeartbeatScheduler) source).requestCount = new AtomicInteger(0);
                    ((Map<String, String>) payload).put(eventCounter.getValue(), String.valueOf(((HeartbeatScheduler) source).requestCount.incrementAndGet()));
                }

                // The whole map becomes one JSON string, sent as the single form field "data".
                String msg = new JSONObject(((Map<String, String>) payload)).toString();
                Map params = new HashMap<>();
                params.put("data", msg);

                // Nothing is posted unless the scheduler's executor is set. start() assigns it
                // before scheduling this task, so it is normally present.
                if (((HeartbeatScheduler) source).executor != null) {
                    String aggregationPoint = AgentProperties.properties.getProperty("server.aggregation.point");
                    HttpResponse httpResponse = null;
                    // Without an aggregation point configured nothing is sent.
                    try {
                        // The IOException is caught because a task scheduled with
                        // scheduleAtFixedRate that throws is never run again. A failed post only
                        // loses this one heartbeat.
                        httpResponse = aggregationPoint == null ? null : HttpClient.post(aggregationPoint, params);
                    } catch (java.io.IOException e) {
                        e.printStackTrace();
                    }

                    // The delivery result is checked but not acted upon
                    if (httpResponse != null) {
                        httpResponse.isSuccessful();
                    }
                }
                break;

            case 1:
                ((PlayerStreamCallback) source).fragment.showPlaybackError(true, ((com.evberen.ottsdk.model.Error) payload).getMessage());
                break;

            case 2:
                // A render failure of any kind is printed and ignored. A null bitmap leaves the
                // image unchanged, so the previous QR code stays visible.
                try {
                    Bitmap bitmap = AwesomeQrRenderer.render((RenderOption) payload).getBitmap();
                    if (bitmap != null) {
                        ((OffersPlansFragment) source).qrCodeImage.setImageBitmap(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                // The banner preview plays only while the host is MainActivity and its current
                // browse fragment is a SectionFragment. In every other state the player is
                // released instead.
                if (((SectionFragment) source).getActivity() instanceof MainActivity) {
                    if (((MainActivity) ((SectionFragment) source).getActivity()).getCurrentBrowseFragment() instanceof SectionFragment) {
                        // Focus is released only when the banner exists, has a view, that view is
                        // visible, and it currently holds focus.
                        if (((SectionFragment) source).bannerFragment != null && ((SectionFragment) source).bannerFragment.getView() != null && ((SectionFragment) source).bannerFragment.getView().getVisibility() == android.view.View.VISIBLE) {
                            if (((SectionFragment) source).bannerFragment.getView().hasFocus()) {
                                ((SectionFragment) source).bannerFragment.releaseFocus();
                            }
                        }
                        // The transition is started before the player changes, so the view changes
                        // that follow fade in over 1000 ms. The player then loads the URL in
                        // payload, prepares, rewinds to 0 and starts as soon as it is ready.
                        TransitionManager.beginDelayedTransition((ViewGroup) ((SectionFragment) source).bannerLayout.getParent(), new Fade().setDuration(1000));
                        ((SectionFragment) source).exoPlayer.setMediaItem(MediaItem.fromUri((String) payload));
                        ((SectionFragment) source).exoPlayer.prepare();
                        ((SectionFragment) source).exoPlayer.seekTo(0);
                        ((SectionFragment) source).exoPlayer.setPlayWhenReady(true);
                    } else {
                        ((SectionFragment) source).releasePlayer();
                    }
                } else {
                    ((SectionFragment) source).releasePlayer();
                }
                break;
            case 4:
                // A loaded banner always hides the header text. Without a banner, the text shows
                // only when header views are enabled.
                if (((SectionFragment) source).isBannerLoaded) {
                    ((TextView) payload).setVisibility(android.view.View.GONE);
                } else if (((SectionFragment) source).enableHeaderViews) {
                    ((TextView) payload).setVisibility(android.view.View.VISIBLE);
                } else {
                    ((TextView) payload).setVisibility(android.view.View.GONE);
                }
                break;
            case 5:
                // The listener hears "exit" before the dialog closes. It is skipped when either
                // the listener or the button is null.
                if (CustomDialogFragment.dialogListener != null && ((Button) payload) != null) {
                    CustomDialogFragment.dialogListener.onButtonClick((Button) payload, "exit");
                }
                // Any exception from the dismissal is swallowed, so the exit click never crashes
                // here.
                try {
                    ((CustomDialogFragment) source).dismissAllowingStateLoss();
                } catch (Exception e) {
                }
                break;
            case 6:
                // payload is the fragment's root view. The message view is made visible even when
                // configuration is missing below.
                AppCompatTextView textView = ((View) payload).findViewById(R.id.parentcontroltitle);
                AppCompatTextView textView1 = ((View) payload).findViewById(R.id.parentcontrolmsg);
                textView1.setVisibility(android.view.View.VISIBLE);
                com.evberen.ottsdk.OttSDK ottSDK = com.evberen.ottsdk.OttSDK.getInstance();
                // Without SDK configuration, the progress bar is hidden and run() returns at once,
                // leaving the title and message text unchanged.
                if (ottSDK == null || ottSDK.getApplicationManager() == null || ottSDK.getApplicationManager().getAppConfigurations() == null) {
                    if (((ParentalControlFragment) source).progressBar != null)
                        ((ParentalControlFragment) source).progressBar.setVisibility(android.view.View.GONE);
                    return;
                }
                // The configured text is a JSON object with a title and up to six subtitle keys,
                // subtitle to subtitle5.
                String jsonContent = ottSDK.getApplicationManager().getAppConfigurations().getParentalControlMessageTv();
                String subtitle = "";
                if (((ParentalControlFragment) source).progressBar != null) {
                    ((ParentalControlFragment) source).progressBar.setVisibility(android.view.View.GONE);
                }
                if (jsonContent != null) {

                    try {
                        JSONObject object = new JSONObject(jsonContent);
                        // getString throws JSONException for a missing key. The catch below then
                        // skips the remaining keys. If subtitle3 is absent, the text already built
                        // from subtitle, subtitle1 and subtitle2 is kept.
                        String title = object.getString("title");
                        // A blank title falls back to "Parental Controls".
                        title = title != null && title.trim().length() > 0 ? title : "Parental Controls";
                        textView.setText(title);
                        if (object.getString("subtitle") != null && object.getString("subtitle").trim().length() > 0) {
                            // Each non-blank subtitle is followed by a blank line. With subtitle
                            // "A", subtitle1 "B" and the rest blank, the text is "A\n\nB\n\n".
                            subtitle += object.getString("subtitle") + "\n\n";
                        }
                        if (object.getString("subtitle1") != null && object.getString("subtitle1").trim().length() > 0) {
                            subtitle += object.getString("subtitle1") + "\n\n";
                        }
                        if (object.getString("subtitle2") != null && object.getString("subtitle2").trim().length() > 0) {
                            subtitle += object.getString("subtitle2") + "\n\n";
                        }
                        if (object.getString("subtitle3") != null && object.getString("subtitle3").trim().length() > 0) {
                            subtitle += object.getString("subtitle3") + "\n\n";
                        }
                        if (object.getString("subtitle4") != null && object.getString("subtitle4").trim().length() > 0) {
                            subtitle += object.getString("subtitle4") + "\n\n";
                        }
                        if (object.getString("subtitle5") != null && object.getString("subtitle5").trim().length() > 0) {
                            subtitle += object.getString("subtitle5") + "\n\n";
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // When no subtitle text was collected, the message points to the site URL if one
                // is set, otherwise to the no_page string.
                if (subtitle != null && subtitle.trim().length() > 0) {
                    textView1.setText(subtitle);
                } else {
                    String site = ottSDK.getApplicationManager().getAppConfigurations().getSiteURL();
                    if (site != null && site.trim().length() > 0)
                        textView1.setText("Please visit " + site);
                    else
                        textView1.setText(((ParentalControlFragment) source).getActivity().getResources().getString(R.string.no_page));
                }

                break;

            case 7:
                try {
                    // Same render-and-show steps as type 2, for the account grid's QR image.
                    Bitmap bitmap = AwesomeQrRenderer.render((RenderOption) payload).getBitmap();
                    if (bitmap != null) {
                        ((AccountGridFragment) source).qrCodeImage.setImageBitmap(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 8:
                try {
                    // Same render-and-show steps as type 2, for the sign-in QR image.
                    Bitmap bitmap = AwesomeQrRenderer.render((RenderOption) payload).getBitmap();
                    if (bitmap != null) {
                        ((SignInFragment) source).qrCodeImage.setImageBitmap(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 9:
                try {
                    // Same render-and-show steps as type 2, for the passcode sign-in QR image.
                    Bitmap bitmap = AwesomeQrRenderer.render((RenderOption) payload).getBitmap();
                    if (bitmap != null) {
                        ((PasscodeSignInFragment) source).qrCodeImage.setImageBitmap(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10:
                try {
                    // Same render-and-show steps as type 2, but this screen's image field is
                    // qrCodeView.
                    Bitmap bitmap = AwesomeQrRenderer.render((RenderOption) payload).getBitmap();
                    if (bitmap != null) {
                        ((LandingSignInFragment) source).qrCodeView.setImageBitmap(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 11:
                // Types 11 and 12 do the same thing: a long toast with the AuthError message,
                // shown in the sign-up fragment's host activity reached through the callback's
                // target.
                android.widget.Toast.makeText(((SignUpFragment) ((DialogAndAmazonCallback) source).target).hostActivity, ((AuthError) payload).getMessage(), android.widget.Toast.LENGTH_LONG).show();
                break;
            case 12:
                android.widget.Toast.makeText(((SignUpFragment) ((DialogAndAmazonCallback) source).target).hostActivity, ((AuthError) payload).getMessage(), android.widget.Toast.LENGTH_LONG).show();
                break;
            case 13:
                // Same toast as types 11 and 12, reached through an AmazonAuthListener's target
                // instead.
                android.widget.Toast.makeText(((SignUpFragment)((AmazonAuthListener) source).target).hostActivity, ((AuthError) payload).getMessage(), android.widget.Toast.LENGTH_LONG).show();
                break;
            case 14:

                // Same gate as type 3, applied to a card. The preview plays only in MainActivity
                // showing a SectionFragment. Otherwise the player is released and any pending hide
                // is cancelled.
                if (((ExpandableVideoCard) source).getContext() instanceof MainActivity) {
                    if (((MainActivity) ((ExpandableVideoCard) source).getContext()).getCurrentBrowseFragment() instanceof SectionFragment) {
                        TransitionManager.beginDelayedTransition((ViewGroup) ((ExpandableVideoCard) source).expandImage.getParent(), new Fade().setDuration(1000));
                        ((ExpandableVideoCard) source).player.setMediaItem(MediaItem.fromUri((String) payload));
                        ((ExpandableVideoCard) source).player.prepare();
                        ((ExpandableVideoCard) source).player.seekTo(0);
                        ((ExpandableVideoCard) source).player.setPlayWhenReady(true);
                    } else {
                        ((ExpandableVideoCard) source).releasePlayer();
                        ((ExpandableVideoCard) source).cancelPendingHide();
                    }
                } else {
                    ((ExpandableVideoCard) source).releasePlayer();
                    ((ExpandableVideoCard) source).cancelPendingHide();
                }
                break;
            // Drains the queue on the current thread. A task's exception goes to the coroutine
            // exception handler, so the next task still runs.
            default:

                // Local, so it restarts at 0 each time this runnable is dispatched again.
                int NUM_TASKS = 0;
                for (;;) {
                    try {
                        ((Runnable) payload).run();
                    } catch (Throwable t) {
                        CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, t);
                    }

                    // Polling happens after each run. An empty queue ends the loop.
                    Runnable next = ((BoundedTaskQueue) source).pollTask();
                    if (next == null) return;
                    payload = next;
                    // After 16 tasks, the thread is given up if the dispatcher wants it. With 20
                    // queued tasks, the 16th run sets the count to 16 and payload to the 17th
                    // task. This same runnable is then dispatched again, and the last 4 tasks run
                    // in that later call.
                    if (++NUM_TASKS >= 16 &&
                            ((BoundedTaskQueue) source).dispatcher.needsDispatch((BoundedTaskQueue) source)) {
                        // Hand the remaining work back to the dispatcher
                        ((BoundedTaskQueue) source).dispatcher.dispatch((BoundedTaskQueue) source, this);
                        return;
                    }
                }

        }
    }

}
