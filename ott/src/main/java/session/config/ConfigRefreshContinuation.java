/*
 * Carries resumption state for ConfigRefresher.refresh. invokeSuspend records the resumed value,
 * sets the top bit of label, and re-enters refresh with null for its first two arguments and this
 * instance as the continuation.
 */
package session.config;

import context.Continuation;
import coroutines.ContinuationImpl;

public final class ConfigRefreshContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ConfigRefresher this$0;

    public ConfigRefreshContinuation(ConfigRefresher refresher, Continuation continuation) {
        super(continuation);
        this.this$0 = refresher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags that the suspend function is resumed through this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refresh(null, null, this);
    }
}
