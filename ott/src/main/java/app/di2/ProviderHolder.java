/*
 * Holds four values fixed at construction for ProviderFactory to read by field. ProviderFactory
 * reads reporter for index 1 and ioExecutor for any index outside 0 to 2.
 */
package app.di2;

import appcore.AppInstance;

import deps.DeferredValue;

import identity.IdentityService;

public class ProviderHolder {

    public final AppInstance settings;
    public final IdentityService reporter;
    public final DeferredValue executor;
    public final DeferredValue ioExecutor;

    public ProviderHolder(AppInstance settings, IdentityService reporter, DeferredValue executor, DeferredValue ioExecutor) {
        this.settings = settings;
        this.reporter = reporter;
        this.executor = executor;
        this.ioExecutor = ioExecutor;
    }

}
