/*
 * Immutable value holder for five nullable session settings, with field-by-field equality, a
 * matching hash and a readable toString. Any field may be null, and hashCode counts a null field
 * as 0.
 */
package session.config;

import runtime.Intrinsics;

public final class SessionConfigs {

    /**
     * Boxed types let every setting be null.
     */
    public final Boolean sessionEnabled;
    public final Double sessionSamplingRate;
    public final Integer sessionRestartTimeout;
    public final Integer cacheDuration;
    public final Long cacheUpdatedTime;

    public SessionConfigs(final Boolean sessionEnabled,
                          final Double sessionSamplingRate,
                          final Integer sessionRestartTimeout,
                          final Integer cacheDuration,
                          final Long cacheUpdatedTime) {
        this.sessionEnabled = sessionEnabled;
        this.sessionSamplingRate = sessionSamplingRate;
        this.sessionRestartTimeout = sessionRestartTimeout;
        this.cacheDuration = cacheDuration;
        this.cacheUpdatedTime = cacheUpdatedTime;
    }

    public String toString() {
        return "SessionConfigs(sessionEnabled=" + this.sessionEnabled + ", sessionSamplingRate=" + this.sessionSamplingRate + ", sessionRestartTimeout=" + this.sessionRestartTimeout + ", cacheDuration=" + this.cacheDuration + ", cacheUpdatedTime=" + this.cacheUpdatedTime + ')';
    }

    /**
     * Weights the fields as sessionEnabled*31^4 + sessionSamplingRate*31^3 +
     * sessionRestartTimeout*31^2 + cacheDuration*31 + cacheUpdatedTime, using each field's hash,
     * with int overflow wrapping; the local variables result and hash swap roles between steps.
     * Example: only sessionEnabled = TRUE (hash 1231) gives 1231*923521 = 1136854351.
     */
    public int hashCode() {
        int result = this.sessionEnabled == null ? 0 : this.sessionEnabled.hashCode();
        int hash = result * 31;
        result = this.sessionSamplingRate == null ? 0 : this.sessionSamplingRate.hashCode();
        result = (hash + result) * 31;
        Integer intValue = this.sessionRestartTimeout;
        hash = intValue == null ? 0 : intValue.hashCode();
        result = (result + hash) * 31;
        intValue = this.cacheDuration;
        hash = intValue == null ? 0 : intValue.hashCode();
        result = (result + hash) * 31;
        Long longValue = this.cacheUpdatedTime;
        hash = longValue == null ? 0 : longValue.hashCode();
        return result + hash;
    }

    /**
     * Fields are compared in declaration order with Intrinsics.areEqual, and the first mismatch
     * returns false. Since hashCode uses the same five fields, equal objects hash equally.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SessionConfigs)) {
            return false;
        } else {
            SessionConfigs configs = (SessionConfigs) other;
            if (!Intrinsics.areEqual(this.sessionEnabled, configs.sessionEnabled)) {
                return false;
            } else if (!Intrinsics.areEqual(this.sessionSamplingRate, configs.sessionSamplingRate)) {
                return false;
            } else if (!Intrinsics.areEqual(this.sessionRestartTimeout, configs.sessionRestartTimeout)) {
                return false;
            } else if (!Intrinsics.areEqual(this.cacheDuration, configs.cacheDuration)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.cacheUpdatedTime, configs.cacheUpdatedTime);
            }
        }
    }
}
