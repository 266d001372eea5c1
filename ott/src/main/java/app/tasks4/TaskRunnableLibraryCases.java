/*
 * Packs one deferred action into a Runnable: kind selects the branch, target is the object acted
 * on, and payload is its single argument, with both cast to types that depend on kind. The
 * branches apply new ad states to a media source, reload a URI, handle one incoming RTSP message,
 * push values to consumers and video listeners, swap a SurfaceTexture, feed dependency providers,
 * run work on a priority thread, complete tasks from callables or fetchers, force a transport
 * upload, and feed performance metrics to their dispatcher. No branch exists for kind 10 and there
 * is no default, so kind 10 or any value outside 0 to 19 makes run() do nothing. A target or
 * payload of the wrong type throws ClassCastException.
 */
package app.tasks4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.SQLException;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.StrictMode;
import android.view.Surface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DialogAndAmazonCallback;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.m2_2;
import com.google.common.collect.r2_2;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.evberen.ott.ui.activity.LoginWithAmazonActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ottsdk.model.ContentPage;

import app.rtsp.RtspClient;
import app.rtsp.RtspHeaders;
import app.rtsp.RtspMessageHandler;
import app.rtsp.RtspRequest;
import app.rtsp.RtspUtils;
import app.rtsp.SessionDescription;
import app.rtsp.SessionDescriptionParser;
import app.rtsp.SessionTiming;
import app.rtsp.TrackTiming;
import app.protocol.RtspExchange;
import app.textjoin.TextJoiner;
import app.rtspresponse.DescribeResponse;

import app.player.PageContentCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.analytics3.DispatchAdapter;

import app.transport.CardViewHolder;
import app.transport.PriorityContext;
import app.transport.TransportRegistry;
import app.transportapi.Priority;

import okhttp3.Response;

import app.perf.AnalyticsHelper;

import app.checks.Intrinsics;

import app.platform.AndroidVersion;
import app.platform.FeatureAdapter;

import app.consumer.ValueConsumer;

import video.laminar.tv.chaupal.android.R;

import app.playback.Timeline;
import app.playback.DescriptionAppender;
import app.playback.SurfaceUpdateListener;

import app.video.ResultCallback;
import app.video.VideoEventListener;
import app.video.VideoSize;

import app.surface.SurfaceTextureHolder;

import app.loader.UriLoader;

import app.inject.DeferredProvider;
import app.inject.LazySet;
import app.injectapi.DeferredHandler;
import app.injectapi.Provider;

import app.concurrent.PriorityThreadFactory;
import app.concurrent.ResolvableTask;

import app.reports.ReportSender;

import app.messaging.IntentHandler;
import app.messaging.MessagingStore;
import app.messaging.ResultFetcher;

import app.perfdispatch.MetricDispatcher;
import app.perfdispatch.PendingMetric;
import app.perfmodel.AppState;
import app.perfmodel.MetricBuilder;
import app.perfmodel.MetricMessage;
import app.perflog.PerfLogger;

import app.api.ErrorCallback;

import app.ui.BaseContentFragment;
import app.ui.LanguageFocusListener;
import app.ui.KeyNavigationListener;
import app.ui.CheckedChangeDispatcher;
import app.ui.FocusRequestRunnable;
import app.ui.DpadKeyListener;
import app.ui.LanguageSelectionAdapter;
import app.ui.LanguageSelectionFragment;
import app.ui.PartnerFilterFragment;

import app.filters.FilterOptionsFragment;

import app.login.LoginFragment;

import util.StringUtils;

import app.common.HandlerTasks;

/**
 * The library cases of {@link TaskRunnable} (ExoPlayer ads/RTSP, Firebase perf/messaging, Dagger-style providers,
 * transport internals): kinds 0 to 19, which no app code constructs. Kept out of the build (see leave-out.txt).
 */
public final class TaskRunnableLibraryCases implements Runnable {

    @Override
    public final void run() {
        // Each case reads only the target and payload given at construction, so running the same
        // instance twice repeats the same action.
        switch (this.kind) {

            // Every period whose uid appears in the new map takes that ad state. Periods missing
            // from the map keep the state they already had.
            case 0:
                AdStateMediaSource mediaSource = (AdStateMediaSource) this.target;
                ImmutableMap adStates = (ImmutableMap) this.payload;
                for (SharedPeriod period : (Collection<SharedPeriod>) mediaSource.periods.values()) {
                    AdState adState = (AdState) adStates.get(period.uid);
                    if (adState != null) {
                        period.adState = adState;
                    }
                }
                // The current period goes through the same uid lookup via its own field; a null
                // current period is skipped.
                SharedPeriod currentPeriod = mediaSource.currentPeriod;
                if (currentPeriod != null) {
                    AdState currentAdState = (AdState) adStates.get(currentPeriod.uid);
                    if (currentAdState != null) {
                        mediaSource.currentPeriod.adState = currentAdState;
                    }
                }
                // The map is stored before the refresh, and the timeline is rebuilt with the new
                // states only when one already exists.
                mediaSource.adStates = adStates;
                Timeline timeline = mediaSource.timeline;
                if (timeline != null) {
                    mediaSource.refreshSourceInfo(new AdStateTimeline(timeline, adStates));
                }
                break;

            case 1:
                UriLoader uriLoader = (UriLoader) this.target;
                Uri uri = (Uri) this.payload;
                // The pending flag is cleared before load(uri) runs, so load sees no pending work.
                uriLoader.pending = false;
                uriLoader.load(uri);
                break;

            case 2:
                // The payload is one RTSP message split into lines: a status or request line,
                // header lines up to the first empty line, then body lines.
                RtspMessageHandler messageHandler = (RtspMessageHandler) this.target;
                List list = (List) this.payload;
                RtspClient.logMessage((RtspClient) messageHandler.client, list);
                Pattern pattern = RtspUtils.STATUS_LINE_PATTERN;
                // A match on the status-line pattern means the message is a response, with group 1
                // holding the numeric status. Otherwise the code further down treats the message
                // as a request from the peer.
                if (pattern.matcher((CharSequence) list.get(0)).matches()) {
                    Matcher matcher = pattern.matcher((CharSequence) list.get(0));
                    DescriptionAppender.checkArgument(matcher.matches());
                    String status = (String) Objects.requireNonNull(matcher.group(1));
                    int statusCodeInt = Integer.parseInt(status);
                    // The first empty line ends the headers and must come after at least the start
                    // line, or checkArgument throws. For ["RTSP/1.0 200 OK", "CSeq: 3", "",
                    // "v=0"], the index is 2, the headers are ["CSeq: 3"] and the body is "v=0".
                    int headerEndIndex = list.indexOf("");
                    DescriptionAppender.checkArgument(headerEndIndex > 0);
                    androidx.fragment.app.o headersBuilder = new androidx.fragment.app.o();
                    headersBuilder.D(list.subList(1, headerEndIndex));
                    RtspHeaders headers = headersBuilder.E();
                    String messageBody = TextJoiner.on(RtspUtils.LINE_BREAK).join(list.subList(headerEndIndex + 1, list.size()));
                    // CSeq is mandatory: a missing header throws NullPointerException, and a
                    // non-numeric value throws NumberFormatException.
                    String cSeqValueStr = (String) Objects.requireNonNull(headers.get("CSeq"));
                    int cSeqValueInt = Integer.parseInt(cSeqValueStr);
                    // The response is paired with the outstanding request by CSeq. An unknown CSeq
                    // is dropped silently, and the entry is removed so a repeated response finds
                    // nothing.
                    RtspRequest request = (RtspRequest) ((RtspClient) messageHandler.client).pendingRequests.get(cSeqValueInt);
                    if (request != null) {
                        ((RtspClient) messageHandler.client).pendingRequests.remove(cSeqValueInt);
                        int method = request.method;
                        try {
                            // For a non-200 status, only a first 401 with stored credentials or a
                            // 301/302 redirect is handled. Every other status, including a
                            // repeated 401 or a 401 without credentials, reaches the error
                            // dispatch below.
                            if (statusCodeInt != 200) {
                                if (statusCodeInt != 401) {
                                    if (statusCodeInt == 301 || statusCodeInt == 302) {
                                        RtspClient redirectedClient = (RtspClient) messageHandler.client;
                                        // State -1 is kept as it is; any other state is reset to 0
                                        // before the redirect.
                                        if (redirectedClient.state != -1) {
                                            redirectedClient.state = 0;
                                        }
                                        String location = headers.get("Location");
                                        if (location == null) {
                                            ((RtspClient) messageHandler.client).sessionListener.onSessionFailed("Redirection without new location.", null);
                                            return;
                                        }
                                        // The new location's credentials are split from its URI,
                                        // and the request with method code 2 is re-sent to the
                                        // stripped URI with the current session id.
                                        Uri parse = Uri.parse(location);
                                        ((RtspClient) messageHandler.client).uri = RtspUtils.stripCredentials(parse);
                                        ((RtspClient) messageHandler.client).credentials = RtspUtils.parseCredentials(parse);
                                        RtspExchange sender = ((RtspClient) messageHandler.client).messageSender;
                                        Uri uri2 = ((RtspClient) messageHandler.client).uri;
                                        sender.sendRequest(sender.buildRequest(2, ((RtspClient) messageHandler.client).sessionId, r2_2.h, uri2));
                                        return;
                                    }
                                } else {
                                    RtspClient authClient = (RtspClient) messageHandler.client;
                                    // authRequested limits this to one retry per client, so a
                                    // second 401 falls through to the error path instead of
                                    // looping.
                                    if (authClient.credentials != null && !authClient.authRequested) {
                                        ImmutableList authenticates = headers.namesAndValues.get(RtspHeaders.normalizeName("WWW-Authenticate"));
                                        // An empty list throws ParserException, which the catch
                                        // below turns into a playback error.
                                        if (authenticates.isEmpty()) {
                                            throw ParserException.b("Missing WWW-Authenticate header in a 401 response.", null);
                                        }
                                        // The loop stops at the first header whose scheme is 2; if
                                        // none has scheme 2, the last parsed header stays in
                                        // authInfo. For headers [A(1), B(2), C(1)] B is kept, and
                                        // for [A(1), C(1)] C is kept.
                                        for (int index = 0; index < authenticates.size(); index++) {
                                            ((RtspClient) messageHandler.client).authInfo = RtspUtils.parseAuthHeader((String) authenticates.get(index));
                                            if (((RtspClient) messageHandler.client).authInfo.scheme == 2) {
                                                break;
                                            }
                                        }
                                        ((RtspClient) messageHandler.client).messageSender.retryLastRequest();
                                        ((RtspClient) messageHandler.client).authRequested = true;
                                        return;
                                    }
                                }
                                RtspClient failedClient = (RtspClient) messageHandler.client;
                                // The message is the request's method name, a space and the status
                                // code, for example the method name followed by " 404".
                                RtspClient.dispatchError(failedClient, new RtspMediaSource.RtspPlaybackException(RtspUtils.methodName(method) + " " + statusCodeInt));
                                return;
                            }
                            // A 200 response is interpreted by the method of the matching request,
                            // not by anything in the response itself.
                            switch (method) {
                                case 1:
                                case 3:
                                case 7:
                                case 8:
                                case 9:
                                case 11:
                                case 12:
                                    return;
                                case 2:
                                    // The body of this response is parsed as a session description
                                    // and handed to the handler together with the status code.
                                    SessionDescription sessionDescription = SessionDescriptionParser.parse(messageBody);
                                    messageHandler.onDescribeResponse(new DescribeResponse(statusCodeInt, sessionDescription));
                                    return;
                                case 4:
                                    // The Public header lists the peer's methods. With no session
                                    // info yet, an empty list still leads to sending method 2,
                                    // while a non-empty list lacking 2 fails the session. With
                                    // session info present, nothing is sent.
                                    String publicHeader = headers.get("Public");
                                    List methods = ImmutableList.t(RtspUtils.parsePublicMethods(publicHeader));
                                    if (((RtspClient) messageHandler.client).sessionInfo == null) {
                                        if (!methods.isEmpty() && !methods.contains(2)) {
                                            ((RtspClient) messageHandler.client).sessionListener.onSessionFailed("DESCRIBE not supported.", null);
                                            return;
                                        }
                                        RtspClient describeClient = (RtspClient) messageHandler.client;
                                        RtspExchange describeSender = describeClient.messageSender;
                                        Uri uri3 = describeClient.uri;
                                        describeSender.sendRequest(describeSender.buildRequest(2, describeClient.sessionId, r2_2.h, uri3));
                                        return;
                                    }
                                    return;
                                case 5:
                                    messageHandler.onSimpleResponse();
                                    return;
                                case 6:
                                    String range = headers.get("Range");
                                    // A missing Range header uses the default timing. A malformed
                                    // Range header throws ParserException outside the inner try,
                                    // so it reaches the outer catch and fails playback.
                                    SessionTiming timing = range == null ? SessionTiming.DEFAULT : SessionTiming.parse(range);
                                    ImmutableList plays;
                                    // When RTP-Info is absent, or its parsing throws
                                    // ParserException, plays falls back to m2_2.f, so a bad
                                    // RTP-Info alone does not fail this response.
                                    try {
                                        String rtpInfo = headers.get("RTP-Info");
                                        if (rtpInfo == null) {
                                            com.google.common.collect.a_2 emptyIterator = ImmutableList.c;
                                            plays = m2_2.f;
                                        } else {
                                            plays = TrackTiming.parseTrackTimingList(rtpInfo, ((RtspClient) messageHandler.client).uri);
                                        }
                                    } catch (ParserException ignored) {
                                        com.google.common.collect.a_2 emptyIterator = ImmutableList.c;
                                        plays = m2_2.f;
                                    }
                                    messageHandler.onPlayResponse(new RtspExchange(statusCodeInt, timing, plays));
                                    return;
                                case 10:
                                    String session = headers.get("Session");
                                    String transport = headers.get("Transport");
                                    // Session and Transport are both required. The session id is
                                    // group 1 of SESSION_PATTERN, and the optional group 2 is only
                                    // checked to be an integer, with a NumberFormatException
                                    // rethrown as ParserException.
                                    if (session != null && transport != null) {
                                        Matcher sessionMatcher = RtspUtils.SESSION_PATTERN.matcher(session);
                                        if (!sessionMatcher.matches()) {
                                            throw ParserException.b(session, null);
                                        }
                                        String id = (String) Objects.requireNonNull(sessionMatcher.group(1));
                                        String groupTimeoutValue = sessionMatcher.group(2);
                                        if (groupTimeoutValue != null) {
                                            try {
                                                Integer.parseInt(groupTimeoutValue);
                                            } catch (NumberFormatException e) {
                                                throw ParserException.b(session, e);
                                            }
                                        }
                                        // State -1 makes checkState throw IllegalStateException,
                                        // which the ParserException catch does not handle.
                                        // Otherwise the state becomes 1 and the session id is
                                        // stored before continueSetup() runs.
                                        DescriptionAppender.checkState(((RtspClient) messageHandler.client).state != -1);
                                        RtspClient setupClient = (RtspClient) messageHandler.client;
                                        setupClient.state = 1;
                                        setupClient.sessionId = id;
                                        setupClient.continueSetup();
                                        return;
                                    }
                                    throw ParserException.b("Missing mandatory session or transport header", null);
                                default:
                                    // A request method with no case here throws
                                    // IllegalStateException, which also escapes the catch below.
                                    throw new IllegalStateException();
                            }
                        } catch (ParserException parserException) {
                            RtspClient errorClient = (RtspClient) messageHandler.client;
                            RtspClient.dispatchError(errorClient, new RtspMediaSource.RtspPlaybackException(parserException));
                            return;
                        }
                    }
                    return;
                }
                // Not a response: answer the incoming request with 405.
                RtspExchange requestSender = ((RtspClient) messageHandler.client).messageSender;
                CharSequence requestLine = (CharSequence) list.get(0);
                // The request line must match REQUEST_LINE_PATTERN, or checkArgument throws; group
                // 1 is the method and group 2 the URI.
                Matcher requestMatcher = RtspUtils.REQUEST_LINE_PATTERN.matcher(requestLine);
                DescriptionAppender.checkArgument(requestMatcher.matches());
                String method2 = (String) Objects.requireNonNull(requestMatcher.group(1));
                RtspUtils.parseMethod(method2);
                Uri.parse((String) Objects.requireNonNull(requestMatcher.group(2)));
                // Headers and body are split the same way as in the response path above.
                int headerEndIndex2 = list.indexOf("");
                DescriptionAppender.checkArgument(headerEndIndex2 > 0);
                androidx.fragment.app.o headersBuilder2 = new androidx.fragment.app.o();
                headersBuilder2.D(list.subList(1, headerEndIndex2));
                RtspHeaders headers2 = headersBuilder2.E();
                TextJoiner.on(RtspUtils.LINE_BREAK).join(list.subList(headerEndIndex2 + 1, list.size()));
                String cSeqValueStr2 = (String) Objects.requireNonNull(headers2.get("CSeq"));
                int cSeqValueInt2 = Integer.parseInt(cSeqValueStr2);
                RtspClient owner = (RtspClient) requestSender.owner;
                String userAgent = owner.userAgent;
                String sessionId = owner.sessionId;
                int sequence = cSeqValueInt2;
                // The reply headers are built from the client's user agent and session id, and
                // they echo the peer's CSeq.
                RtspHeaders headers3 = new androidx.fragment.app.o(userAgent, sessionId, sequence).E();
                int status2 = 405;
                RtspExchange methodNotAllowed = new RtspExchange(status2, headers3);
                requestSender.sendResponse(methodNotAllowed);
                // The client's next sequence number is raised past the peer's CSeq. For example, a
                // next value of 4 with an incoming CSeq of 7 becomes 8, while an incoming CSeq of
                // 2 leaves it at 4.
                requestSender.nextSequence = Math.max(requestSender.nextSequence, cSeqValueInt2 + 1);
                break;

            case 3:
                FeatureAdapter featureAdapter = (FeatureAdapter) this.target;
                ((ValueConsumer) this.payload).accept(featureAdapter.getValue());
                break;

            // Cases 4 to 6 each forward their payload to the same listener: a video size, a
            // string, or a failure.
            case 4:
                ResultCallback builder = (ResultCallback) this.target;
                VideoSize videoSize = (VideoSize) this.payload;
                VideoEventListener listener = builder.listener;
                int sdkInt = AndroidVersion.sdkInt;
                listener.onVideoSizeChanged(videoSize);
                break;

            case 5:
                ResultCallback builder2 = (ResultCallback) this.target;
                String logSessionId = (String) this.payload;
                VideoEventListener listener2 = builder2.listener;
                int sdkInt2 = AndroidVersion.sdkInt;
                listener2.onInfo(logSessionId);
                break;

            case 6:
                ResultCallback builder3 = (ResultCallback) this.target;
                Exception failure = (Exception) this.payload;
                VideoEventListener listener3 = builder3.listener;
                int sdkInt3 = AndroidVersion.sdkInt;
                listener3.onError(failure);
                break;

            case 7:
                // The new Surface is created and stored before listeners are told, so they all
                // switch to it before the old texture and surface are released. On the first swap
                // both old values are null, and release is skipped.
                SurfaceTextureHolder surfaceHolder = (SurfaceTextureHolder) this.target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.payload;
                SurfaceTexture previousTexture = surfaceHolder.surfaceTexture;
                Surface previousSurface = surfaceHolder.surface;
                Surface newSurface = new Surface(surfaceTexture);
                surfaceHolder.surfaceTexture = surfaceTexture;
                surfaceHolder.surface = newSurface;
                Iterator<SurfaceUpdateListener> listenerIterator = surfaceHolder.listeners.iterator();
                while (listenerIterator.hasNext()) {
                    SurfaceUpdateListener surfaceListener = listenerIterator.next();
                    surfaceListener.owner.onSurfaceChanged(newSurface);
                }
                if (previousTexture != null) {
                    previousTexture.release();
                }
                if (previousSurface != null) {
                    previousSurface.release();
                    break;
                }
                break;


            case 8:
                // Only the first call finds the placeholder delegate and proceeds; any later call
                // throws. The handler is taken and cleared, and the delegate is set under the
                // lock, but handle(provider) runs after the lock is released.
                DeferredProvider deferredProvider = (DeferredProvider) this.target;
                Provider provider = (Provider) this.payload;
                if (deferredProvider.delegate == DeferredProvider.EMPTY_PROVIDER) {
                    DeferredHandler handler;
                    synchronized (deferredProvider) {
                        handler = deferredProvider.handler;
                        deferredProvider.handler = null;
                        deferredProvider.delegate = provider;
                    }
                    handler.handle(provider);
                    return;
                } else {
                    throw new IllegalStateException("provide() can be called only once.");
                }


            case 9:
                LazySet lazySet = (LazySet) this.target;
                Provider lazyProvider = (Provider) this.payload;
                // Until values exists, providers are queued in pendingProviders. After that, each
                // provider is resolved at once and its value added, with get() running while the
                // set's lock is held.
                synchronized (lazySet) {
                    if (lazySet.values == null) {
                        lazySet.pendingProviders.add(lazyProvider);
                    } else {
                        Object value = lazyProvider.get();
                        lazySet.values.add(value);
                    }
                }
                break;

            case 11:
                PriorityThreadFactory threadFactory = (PriorityThreadFactory) this.target;
                Runnable runnable = (Runnable) this.payload;
                // The priority and any StrictMode policy are applied to the current thread before
                // the wrapped runnable runs; a null policy leaves the thread's existing policy in
                // place.
                android.os.Process.setThreadPriority(threadFactory.priority);
                StrictMode.ThreadPolicy threadPolicy = threadFactory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                break;

            case 12:
                Callable callable = (Callable) this.target;
                DispatchAdapter dispatchAdapter = (DispatchAdapter) this.payload;
                // The callable's return value or thrown exception completes the ResolvableTask
                // held as the adapter's target. Exactly one of set or setException is called.
                try {
                    Object call = callable.call();
                    int taskFlags = ResolvableTask.flags;
                    ((ResolvableTask) dispatchAdapter.target).set(call);
                } catch (Exception taskException) {
                    int taskFlags2 = ResolvableTask.flags;
                    ((ResolvableTask) dispatchAdapter.target).setException(taskException);
                }
                break;

            case 13:
                ReportSender reportSender = (ReportSender) this.target;
                CountDownLatch latch = (CountDownLatch) this.payload;
                Objects.requireNonNull(reportSender);
                try {
                    CardViewHolder senderTransport = reportSender.transport;
                    Priority priority = Priority.HIGHEST;

                    // The field is declared as CardViewHolder, so this check fails only when
                    // transport is null, which leads to the log call. Otherwise an upload starts
                    // for the transport context raised to HIGHEST priority.
                    if (senderTransport instanceof CardViewHolder) {
                        PriorityContext priorityContext = senderTransport.transportContext.withPriority(priority);
                        TransportRegistry registry = TransportRegistry.getInstance();
                        registry.uploader.upload(priorityContext, 1);
                    } else {
                        androidx.lifecycle.k_2.F0("ForcedSender", "Expected instance of `TransportImpl`, got `%s`.", senderTransport);
                    }
                } catch (SQLException ignored) {
                }
                // The countdown comes after the try, so waiters are released even when a
                // SQLException is swallowed. Any other exception propagates and skips it.
                latch.countDown();
                break;


            case 14:
                IntentHandler intentHandler = (IntentHandler) this.target;
                Intent intent = (Intent) this.payload;
                // The intent is passed to the handler unchanged.
                intentHandler.handleIntent(intent);
                break;

            case 15:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                TaskCompletionSource completionSource = (TaskCompletionSource) this.payload;
                MessagingStore store = FirebaseMessaging.m;
                Objects.requireNonNull(firebaseMessaging);
                try {
                    // The source completes with whatever a() returns, or with the exception it
                    // throws.
                    completionSource.setResult(firebaseMessaging.a());
                } catch (Exception messagingException) {
                    completionSource.setException(messagingException);
                }
                break;

            case 16:
                ResultFetcher resultFetcher = (ResultFetcher) this.target;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.payload;
                Objects.requireNonNull(resultFetcher);
                try {
                    // Same pattern as kind 15: fetch()'s result or exception completes the source.
                    taskCompletionSource.setResult(resultFetcher.fetch());
                } catch (Exception fetchException) {
                    taskCompletionSource.setException(fetchException);
                }
                break;

            case 17:
                AnalyticsHelper analyticsHelper = (AnalyticsHelper) this.target;
                Context context = (Context) this.payload;
                // The preferences are opened only once; later runs, or runs with a null context,
                // change nothing. Mode 0 is Context.MODE_PRIVATE.
                if (analyticsHelper.sharedPreferences == null && context != null) {
                    analyticsHelper.sharedPreferences = context.getSharedPreferences("FirebasePerfSharedPrefs", 0);
                }
                break;

            case 18:
                AppStartTrace appStartTrace = (AppStartTrace) this.target;
                // The builder is turned into a message here, and sending is handed to the
                // dispatcher's executor together with the FOREGROUND_BACKGROUND state.
                com.google.protobuf.a_2 metricBuilder = (MetricBuilder) this.payload;
                MetricDispatcher dispatcher = appStartTrace.c;
                MetricMessage metricMessage = (MetricMessage) metricBuilder.h();
                AppState appState = AppState.FOREGROUND_BACKGROUND;
                dispatcher.executor.execute(new androidx.emoji2.text.n_2(dispatcher, metricMessage, appState, 20));
                break;

            case 19:
                MetricDispatcher metricDispatcher = (MetricDispatcher) this.target;
                PendingMetric pendingMetric = (PendingMetric) this.payload;
                PerfLogger logger = MetricDispatcher.logger;
                Objects.requireNonNull(metricDispatcher);
                // Dispatches the metric with the app state captured in the pending entry, on the
                // thread running this runnable.
                metricDispatcher.dispatch(pendingMetric.metric, pendingMetric.appState);
                break;

        }
    }

    /**
     * The argument order is target, payload, kind, while the fields below are set in a different
     * order.
     */
    public TaskRunnableLibraryCases(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Selects the branch in run(); 10 and values outside 0 to 19 do nothing.
     */
    public final int kind;
    public final Object target;
    public final Object payload;
}
