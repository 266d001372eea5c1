/*
 * Hands out one of four dependencies through the Provider interface, picked by a fixed index. Two
 * come from global singletons and two from fields of a shared ProviderHolder. Each value is
 * null-checked, so a missing one fails in get() rather than later where it is used.
 */
package app.di2;

import com.google.firebase.perf.config.RemoteConfigManager;

import java.util.Objects;

import di.Provider;

import perf.PerfSettings;

public final class ProviderFactory implements Provider  {

    public final int providerIndex;
    public final ProviderHolder holder;

    public ProviderFactory(
            ProviderHolder holder,
            int providerIndex) {
        this.providerIndex = providerIndex;
        this.holder = holder;
    }

    @Override
    public Object get() {
        switch (providerIndex) {
            case 0:
                return Objects.requireNonNull(PerfSettings.getInstance(), "Cannot return null from a non-@Nullable @Provides method");
            case 1:
                return Objects.requireNonNull(holder.reporter, "Cannot return null from a non-@Nullable @Provides method");
            case 2:
                return Objects.requireNonNull(RemoteConfigManager.getInstance(), "Cannot return null from a non-@Nullable @Provides method");
            // Every index other than 0, 1 and 2 lands here, negative ones included, so a bad index
            // returns the I/O executor instead of failing.
            default:
                return Objects.requireNonNull(holder.ioExecutor, "Cannot return null from a non-@Nullable @Provides method");
        }
    }

}
