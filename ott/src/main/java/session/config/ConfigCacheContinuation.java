/*
 * Carries resumption state for GridDisplay.loadConfigs. invokeSuspend records the resumed value in
 * result, sets the top bit of label, and re-enters loadConfigs with this same instance, returning
 * that call's result unchanged.
 */
package session.config;

import context.Continuation;
import coroutines.ContinuationImpl;

public final class ConfigCacheContinuation extends ContinuationImpl {
    public Object L$0;
    public int label;
    public Object result;
    public final GridDisplay this$0;

    public ConfigCacheContinuation(GridDisplay gridDisplay, Continuation continuation) {
        super(continuation);
        this.this$0 = gridDisplay;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags that the suspend function is resumed through this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadConfigs(this);
    }
}
