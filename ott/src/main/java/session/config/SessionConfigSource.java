package session.config;

import context.Continuation;
import time.Duration;

/**
 * Used to fetch configs relating to Firebase Sessions SDK.
 */
public interface SessionConfigSource {

    /**
     * Each getter returns null when the source has no value for that setting.
     */
    public Boolean getSessionEnabled();

    public Duration getSessionRestartTimeout();

    public Double getSamplingRate();

    public Object refreshConfigs(Continuation continuation);
}
