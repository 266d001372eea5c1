/*
 * Forwards analytics events to an AppMeasurementSdk after three EventValidator checks, and keeps
 * one handler object per event type in a concurrent map. logEvent replaces a null Bundle with an
 * empty one, silently drops the event if any check fails, and otherwise logs it through the SDK.
 * registerListener builds a handler only for the "fiam" or "clx" types, stores it under that type
 * and returns a ListenerRegistration. Invalid types, other types and a type whose slot already
 * holds a handler all yield null.
 */
package analytics2;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import analyticsevents.CrashEventHandler;
import analyticsevents.EventValidator;
import analyticsevents.FiamEventHandler;
import callbacks.ListenerRegistration;

public class EventLogger implements AnalyticsProvider {

    public static volatile AnalyticsProvider instance;

    public final AppMeasurementSdk measurementSdk;

    /**
     * Maps an event type string to the handler object built for it; putListener only ever stores
     * non-null handlers, which a ConcurrentHashMap requires.
     */
    public final Map listeners;

    public EventLogger(AppMeasurementSdk sdk) {
        Preconditions.checkNotNull(sdk);
        measurementSdk = sdk;
        listeners = new ConcurrentHashMap();
    }

    public void logEvent(String eventType, String name, Bundle bundle) {
        Bundle params = bundle == null ? new Bundle() : bundle;

        if (!EventValidator.isValidType(eventType)) {
            return;
        }
        if (!EventValidator.isValidEvent(name, params)) {
            return;
        }
        if (!EventValidator.isAllowedEvent(eventType, name, params)) {
            return;
        }
        // Only the "_ae" event of the "clx" type gets the extra "_r" long of 1, written into the
        // caller's Bundle when one was passed.
        if ("clx".equals(eventType) && "_ae".equals(name)) {
            params.putLong("_r", 1L);
        }
        measurementSdk.logEvent(eventType, name, params);
    }

    public ListenerRegistration registerListener(
            String eventType, ListenerRegistration eventHandler) {
        Preconditions.checkNotNull(eventHandler);
        if (!EventValidator.isValidType(eventType)) {
            return null;
        }
        // Only one handler may be registered per non-empty event type
        if (eventType.isEmpty()
                || !containsListener(eventType)
                || getListener(eventType) == null) {

            // For an empty type, or any type other than "fiam" and "clx", this is null and the
            // method returns null without storing anything.
            Object eventHandler2 = tryGetEventHandler(eventType, eventHandler);

            if (eventHandler2 != null) {
                putListener(eventType, eventHandler2);
                return new ListenerRegistration(this, eventType, 19, null);
            }

            return null;
        }

        return null;
    }
    /**
     * Each handler is built around the shared SDK and the caller's listener. Any type without a
     * branch here gets null, so adding a type means adding a branch.
     */
    private Object tryGetEventHandler(String eventType, ListenerRegistration listener) {
        Object eventHandler = null;

        if ("fiam".equals(eventType)) {
            eventHandler = new FiamEventHandler(measurementSdk, listener);
        } else if ("clx".equals(eventType)) {
            eventHandler = new CrashEventHandler(measurementSdk, listener);
        }

        return eventHandler;
    }
    private void putListener(String eventType, Object eventHandler) {
        listeners.put(eventType, eventHandler);
    }

    private boolean containsListener(String eventType) {
        return listeners.containsKey(eventType);
    }

    private Object getListener(String eventType) {
        return listeners.get(eventType);
    }
}
