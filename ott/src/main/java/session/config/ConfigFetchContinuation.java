/*
 * Carries resumption state for HomeScreenPresenter.fetchConfigs. invokeSuspend stores the resumed
 * value in result, sets the top bit of label, and calls fetchConfigs again with this instance,
 * passing back whatever it returns.
 */
package session.config;

import context.Continuation;
import coroutines.ContinuationImpl;

public final class ConfigFetchContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public int label;
    public Object result;
    public final HomeScreenPresenter this$0;

    public ConfigFetchContinuation(HomeScreenPresenter presenter, Continuation continuation) {
        super(continuation);
        this.this$0 = presenter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags that the suspend function is resumed through this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchConfigs(this);
    }
}
