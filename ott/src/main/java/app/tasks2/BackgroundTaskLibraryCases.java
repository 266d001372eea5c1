/*
 * Runs one of many unrelated jobs, picked by taskType, on whichever thread executes it: delivering
 * a font or a value, finishing fragment transitions, tracking and starting background work,
 * answering a query with a fallback result, loading a local profile, running named tasks, sending
 * crash reports with a delay, delivering session events and loading images. The constructor stores
 * the kind and three untyped slots whose meaning each case fixes by casting, so a slot of the
 * wrong type fails with ClassCastException only when run. The crash-report constructor fills the
 * slots for kind 14, and any kind outside 0 to 15 falls to the image fetch.
 */
package app.tasks2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.k1_2;
import androidx.fragment.app.l_2;
import androidx.fragment.app.FragmentManager;
import androidx.work.impl.WorkDatabase;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.evberen.ott.ui.fragment.BannerDotFragment;

import app.futures.PendingFuture;

import app.fonts.FontRetrievalCallback;
import app.fontloading.FontResultHolder;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import app.work.WorkResult;
import app.work.WorkLogger;

import app.media.ClientConnection;
import app.media.OperationResult;
import app.media.OperationResults;
import app.media.PendingQuery;

import app.analytics3.LocalProfileStore;

import app.consumers.ValueConsumer;
import app.imagefetch.ImageFetcher;
import app.imagerequest.ImageRequest;
import app.listeners.ResultListener;
import app.logging.EventLogger;
import app.reports.ReportSendQueue;
import app.scheduling.ConstraintScheduler;
import app.sessioncontrol.SessionController;
import app.sessions.SessionHandle;
import app.settable.SettableResult;
import app.storage.ProfileDatabase;
import app.tasks.TaskCallback;
import app.tasks.TaskStatus;
import app.tasks3.CrashReport;
import app.context.AnalyticsTracker;
import util.StringUtils;
import app.workers.WorkExecutionListener;
import app.workers.WorkManagerCore;
import app.workers.WorkRunner;
import app.workextras.ExtraRuntimeInfo;
import app.workspecs.WorkSpecEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The library cases of {@link BackgroundTask} (fragment special effects, WorkManager, Play Billing consume
 * timeout, font loading, Firebase sessions, crash reports, image fetch), which no app code constructs except through
 * inlined library internals. Kept out of the build (see leave-out.txt).
 */
public class BackgroundTaskLibraryCases implements Runnable {
    /**
     * Extra input whose type depends on taskType, such as a Typeface, a listener, a work id or an
     * ImageView.
     */
    public Object argument;
    /**
     * Chooses the case run() takes; any value other than 0 to 15 runs the image fetch.
     */
    public int taskType;
    /**
     * Usually the object acted on, such as a Handler, a scheduler, a profile store or a report
     * queue; it is unused by some kinds.
     */
    public Object target;
    /**
     * Usually the data or future the case reads, such as a Callable, a future, a database, a
     * context or a report.
     */
    public Object payload;

    /**
     * Takes the slots in the order target, payload, argument, which differs from the order the
     * fields are assigned.
     */
    public BackgroundTaskLibraryCases(Object target, Object payload, Object argument, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
        this.argument = argument;
    }

    @Override
    public void run() {
        // Every case ends with break, so exactly one job runs per call.
        switch (taskType) {
            case 0: {
                // Kind 0 does nothing when the holder has no callback.
                FontResultHolder holder = (FontResultHolder) payload;
                Typeface tf = (Typeface) argument;
                FontRetrievalCallback fontCallback = (FontRetrievalCallback) holder.callback;
                if (fontCallback != null) {
                    fontCallback.onFontRetrieved(tf);
                }
                break;
            }
            case 1: {
                // Kind 1 hands argument to the consumer on the current thread, even when argument
                // is null.
                ValueConsumer consumer = (ValueConsumer) payload;
                consumer.accept(argument);
                break;
            }
            // Kind 2 calls the Callable on the current thread, then posts the callback and the
            // result to the Handler's thread in a BackgroundTask of kind 1.
            case 2: {
                Object result = null;
                try {
                    Callable<?> callable = (Callable<?>) payload;
                    result = callable.call();
                } catch (Exception e) {
                    // a failed call delivers null
                }
                ValueConsumer callback = (ValueConsumer) argument;
                Handler uiHandler = (Handler) target;
                uiHandler.post(new BackgroundTask(this, callback, result, 1));
                break;
            }
            case 3: {
                // Kind 3 acts only while the operation is still in the pending list, so a second
                // run for the same operation does nothing.
                List<k1_2> pendingAnims = (List<k1_2>) payload;
                if (pendingAnims.contains((k1_2) argument)) {
                    pendingAnims.remove((k1_2) argument);
                    l_2 defaultSpecialEffectsController = (l_2) target;
                    k1_2 operation = (k1_2) argument;
                    // Throws NullPointerException before any state is applied if target is null,
                    // though the operation has already been removed from the list.
                    Objects.requireNonNull(defaultSpecialEffectsController);
                    View view = operation.c.mView;
                    StringUtils.applyFinalState(operation.a, view);
                }
                break;
            }

            // Kind 4 logs completion under the FragmentManager tag once payload is done.
            case 4:
                ((androidx.fragment.app.k_2) payload).b();
                if (FragmentManager.M(2)) {
                    Log.v("FragmentManager",
                            "Transition for operation " + ((k1_2) argument) + "has completed");
                }
                break;
            case 5: {
                // Starts true, so an interrupted or failed future still reports success to the
                // listener.
                boolean success = true;
                try {
                    PendingFuture updateFuture = (PendingFuture) target;
                    success = (Boolean) updateFuture.get();
                } catch (InterruptedException | ExecutionException e) {
                    // the result then counts as successful
                }
                WorkExecutionListener callback = (WorkExecutionListener) payload;
                String publicKey = (String) argument;
                // The listener gets the id from argument together with the outcome.
                callback.onExecuted(publicKey, success);
                break;
            }

            // Kind 6 waits on payload first; any Throwable, including a failure of that future,
            // goes into the settable result and the worker is never started.
            case 6:
                try {
                    ((PendingFuture) payload).get();
                    WorkLogger.get().debug(WorkRunner.TAG,
                            String.format("Starting work for %s", ((WorkRunner) target).workSpec.workerClassName));
                    // Delegate to the worker and link its future to this one.
                    ((WorkRunner) target).innerFuture = ((WorkRunner) target).worker.startWork();
                    ((SettableResult) argument).setFuture(((WorkRunner) target).innerFuture);
                } catch (Throwable th) {
                    ((SettableResult) argument).setException(th);
                }
                break;

            // Kind 7 reads the worker's result once its future is done.
            case 7:
                try {
                    try {
                        WorkResult result = (WorkResult) ((SettableResult) payload).get();
                        // A null result is only logged and the runner's result is left as it was.
                        if (result == null) {

                            WorkLogger.get().error(WorkRunner.TAG, String.format("%s returned a null result. " +"Treating it as a failure.", ((WorkRunner) target).workSpec.workerClassName));
                        } else {
                            WorkLogger.get().debug(WorkRunner.TAG, String.format("%s returned a %s result.",((WorkRunner) target).workSpec.workerClassName, result));
                            ((WorkRunner) target).result = result;
                        }
                    } catch (CancellationException e) {
                        // CancellationException is unchecked and not covered by the next catch, so
                        // it has its own branch, logged at info level instead of error.
                        WorkLogger.get().info(WorkRunner.TAG, String.format("%s was cancelled", (String) argument), e);
                    } catch (InterruptedException | ExecutionException e) {
                        WorkLogger.get().error(WorkRunner.TAG, String.format("%s failed because it threw an exception/error",(String) argument), e);
                    }
                } finally {
                   ((WorkRunner) target).onWorkFinished();
                   }
                break;

            // Kind 8 looks up the work spec by the id in argument; a missing spec or one without
            // constraints is ignored.
            case 8: {
                WorkDatabase workDatabase = (WorkDatabase) payload;
                WorkSpecEntry workSpec = workDatabase.q().l((String) argument);
                if (workSpec != null && workSpec.hasConstraints()) {
                    // The map, the list and the tracker are changed together under the scheduler's
                    // lock, and the tracker is handed the whole list each time.
                    synchronized (((ConstraintScheduler) target).lock) {
                        ((ConstraintScheduler) target).trackedSpecsById.put((String) argument, workSpec);
                        ((ConstraintScheduler) target).trackedSpecs.add(workSpec);
                        ((ConstraintScheduler) target).constraintTracker.replace(((ConstraintScheduler) target).trackedSpecs);
                    }
                }
                break;
            }

            // Kind 9 starts the work spec named by argument, passing target as its runtime info.
            case 9: {
                WorkManagerCore workManager = (WorkManagerCore) payload;
                String workSpecId = (String) argument;
                workManager.processor.startWorkById(workSpecId, (ExtraRuntimeInfo) target);
                break;
            }

            // Kind 10 answers with the fixed fallback result: it logs an event for it, then gives
            // it to the listener together with the query's payload.
            case 10: {
                ClientConnection dispatch = (ClientConnection) payload;
                ResultListener callback2 = (ResultListener) argument;
                PendingQuery pendingQuery = (PendingQuery) target;
                EventLogger eventLogger = dispatch.eventLogger;
                OperationResult fallbackResult = OperationResults.FALLBACK_RESULT;
                eventLogger.log(androidx.lifecycle.k_2.G0(24, 4, fallbackResult));
                callback2.onResult(fallbackResult, pendingQuery.getPayload());
                break;
            }
            // Kind 11 opens the profile database lazily with the context in payload, so the first
            // run creates it and later runs reuse it.
            case 11: {
                LocalProfileStore localDataStoreManager = (LocalProfileStore) target;
                if (localDataStoreManager.profileDatabase == null) {
                    localDataStoreManager.profileDatabase = new ProfileDatabase((Context) payload, localDataStoreManager.config);
                }
                // Holding the profile's lock keeps other users of the profile from seeing a
                // half-filled profile.
                synchronized (localDataStoreManager.profile) {
                    try {
                        // Fetches by the id in argument and this device's id; a null result leaves
                        // the profile unchanged and logs nothing.
                        JSONObject inflatedData = localDataStoreManager.profileDatabase.fetchProfile(
                                (String) argument,
                                localDataStoreManager.deviceInfo.getDeviceId()
                        );
                        if (inflatedData != null) {
                            Iterator<String> keys = inflatedData.keys();
                            while (keys.hasNext()) {
                                try {
                                    String key = keys.next();
                                    Object value = inflatedData.get(key);
                                    // Nested objects and arrays are copied unchanged; only plain
                                    // strings go through decryption.
                                    if (value instanceof JSONObject) {
                                        value = inflatedData.getJSONObject(key);
                                        localDataStoreManager.profile.put(key, value);
                                    } else if (value instanceof JSONArray) {
                                        value = inflatedData.getJSONArray(key);
                                        localDataStoreManager.profile.put(key, value);
                                    } else {
                                        if (value instanceof String) {
                                            // A string that decrypts to null is stored as read;
                                            // for example, a value the cryptor returns null for
                                            // stays in its stored form.
                                            String decrypted = localDataStoreManager.cryptor.decrypt((String) value, key);
                                            if (decrypted != null) {
                                                value = decrypted;
                                            }
                                        }
                                        localDataStoreManager.profile.put(key, value);
                                    }
                                } catch (JSONException jsonException) {
                                    // an unreadable value is skipped
                                }
                            }
                            // Logged only after every key has been tried.
                            localDataStoreManager.logger().logVerbose(localDataStoreManager.config.accountId, "Local Data Store - Inflated local profile " + localDataStoreManager.profile);
                        }
                    } catch (Throwable ignored) {
                    }
                }
                break;
            }

            // Kind 12 records the running thread's id in a static field before the task runs, so
            // other code can compare it with its own thread.
            case 12:
                LocalProfileStore.executorThreadId = Thread.currentThread().getId();
                try {
                    LocalProfileStore profileStore = ((LocalProfileStore) target);
                    profileStore.logger().logVerbose(profileStore.config.accountId,
                            "Local Data Store Executor service: Starting task - " + (String) payload);
                    Runnable task = (Runnable) argument;
                    // A failing task is logged as a failure and not rethrown, so the thread
                    // running this job keeps going.
                    task.run();
                } catch (Throwable th) {
                    ((LocalProfileStore) target).logger().logFailure(((LocalProfileStore) target).config.accountId,
                            "Executor service: Failed to complete the scheduled task"
                            , th);
                }
                break;

            // Kind 13 runs the Callable in argument, using payload as the operation name in the
            // log lines.
            case 13: {
                android.support.v4.media.d task = (android.support.v4.media.d) target;
                try {
                    // Status is RUNNING before the call, then SUCCESS with the stored value, or
                    // FAILED.
                    task.h = TaskStatus.RUNNING;
                    String taskName = (String) task.a;
                    String operation = (String) payload;
                    task.c(taskName + " Task: " + operation + " starting on..." + Thread.currentThread().getName(), null);

                    Object returnedValue = ((Callable) argument).call();

                    taskName = (String) task.a;
                    operation = (String) payload;
                    task.c(taskName + " Task: " + operation + " executed successfully on..." + Thread.currentThread().getName(), null);

                    task.h = TaskStatus.SUCCESS;
                    task.f = returnedValue;
                    // Every success listener gets the stored return value, in list order.
                    for (TaskCallback successListener : (List<TaskCallback>) task.g) {
                        successListener.onComplete(task.f);
                    }
                } catch (Exception e) {
                    // On an exception the failure listeners get the exception, then the failure is
                    // logged and printed.
                    task.h = TaskStatus.FAILED;
                    for (TaskCallback failureListener : (List<TaskCallback>) task.e) {
                        failureListener.onComplete(e);
                    }
                    String taskName = (String) task.a;
                    String operation = (String) payload;
                    task.c(taskName + " Task: " + operation + " failed to execute on..." + Thread.currentThread().getName(), e);
                    e.printStackTrace();
                }
                break;
            }

            // Kind 14 sends the report, resets the demand counter to zero, then blocks this thread
            // for a backoff delay.
            case 14: {
                ((ReportSendQueue) target).sendReport((CrashReport) payload, (TaskCompletionSource) argument);
                ((AtomicInteger) ((ReportSendQueue) target).demandCounter.count).set(0);
                ReportSendQueue task2 = (ReportSendQueue) target;
                // The base delay in milliseconds is one minute divided by the rate; with
                // ratePerMinute 10 it is 6000 ms.
                double backoff = 60000.0 / task2.ratePerMinute;
                // Grows as base to the power of the step and is capped at 3600000 ms, one hour;
                // with base 2 and step 3 it is 8 times 6000 ms, 48000 ms, logged as 48.00 s.
                double newBackoff = Math.min(3600000.0, Math.pow(task2.base, task2.calcStep()) * backoff);
                String delayMessage = "Delay for: " + String.format(Locale.US, "%.2f", newBackoff / 1000.0d) + " s for report: " + ((CrashReport) payload).reportId;
                // Level 3 is Log.DEBUG, so the delay line appears only when debug logging is on
                // for that tag.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", delayMessage, null);
                }
                try {
                    // Truncates the delay to whole milliseconds.
                    Thread.sleep((long) newBackoff);
                } catch (InterruptedException e2) {
                    // an interrupted wait ends the delay early
                }
                break;
            }
            // Kind 15 delivers payload and argument to the session's delegate only while the
            // session is still open.
            case 15: {
                SessionHandle task69 = (SessionHandle) target;
                SessionController session = (SessionController) task69.session;
                if (!session.closed) {
                    SessionController.deliver(session, session.delegate, (String) payload, (String) argument);
                }
                break;
            }
            // The fetch blocks this thread; a null bitmap leaves the ImageView unchanged, and an
            // exception is printed and never rethrown.
            default:
                try {
                    Bitmap bitmap = (Bitmap) ImageFetcher.fetch((ImageRequest) payload).bitmap;
                    if (bitmap != null) {
                        ((ImageView) argument).setImageBitmap(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Builds a kind 14 job: the queue goes in target, the report in payload and the completion
     * source in argument, while the request object in the last parameter is not stored.
     */
    public BackgroundTaskLibraryCases(ReportSendQueue retryPolicy, CrashReport crashReport, TaskCompletionSource<CrashReport> tcs, com.bumptech.glide.d glideRequest) {
    taskType=14;
    this.taskType = 14;
    this.target = retryPolicy;
    this.payload = crashReport;
    this.argument = tcs;
}
}
