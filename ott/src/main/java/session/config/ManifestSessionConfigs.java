/*
 * Reads session settings from the application's manifest meta-data, which is fetched once in the
 * constructor. Each getter returns null when its key is absent, letting callers tell an unset
 * value apart from false or zero. refreshConfigs has nothing to reload.
 */
package session.config;

import android.content.Context;
import android.os.Bundle;

import app.language.TimeUtils;
import context.Continuation;
import core.Unit;
import time.Duration;
import time.DurationUnit;

public final class ManifestSessionConfigs implements SessionConfigSource {
    public final Bundle metaData;

    /**
     * Constructor that takes context and initializes the metaData
     */
    public ManifestSessionConfigs(Context context) {
        try {
            // 128 is PackageManager.GET_META_DATA; without this flag the metaData field of the
            // returned info is not filled in.
            Bundle data = context.getPackageManager().
                    getApplicationInfo(context.getPackageName(), 128).metaData;
            // An app with no meta-data gets Bundle.EMPTY, so every getter returns null instead of
            // failing.
            if (data == null) {
                data = Bundle.EMPTY;
            }

            this.metaData = data;
        } catch (Throwable throwable) {
            // sneakyThrow never returns normally; the throw keyword only lets Java accept that the
            // final field is assigned on every path that completes.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public Boolean getSessionEnabled() {
        return this.metaData.containsKey("firebase_sessions_enabled")
                ? this.metaData.getBoolean("firebase_sessions_enabled")
                : null;
    }

    @Override
    public Duration getSessionRestartTimeout() {
        if (this.metaData.containsKey("firebase_sessions_sessions_restart_timeout")) {
            // The manifest value is read as an int count of seconds.
            long timeout = TimeUtils.toDuration(this.metaData.getInt("firebase_sessions_sessions_restart_timeout"), DurationUnit.SECONDS);
            Duration duration = new Duration(timeout);
            return duration;
        } else {
            return null;
        }
    }

    @Override
    public Object refreshConfigs(Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Double getSamplingRate() {
        return this.metaData.containsKey("firebase_sessions_sampling_rate")
                ? this.metaData.getDouble("firebase_sessions_sampling_rate")
                : null;
    }

    // Rethrows the checked exception of getApplicationInfo without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
