/*
 * Exposes a SettableFuture as a ListenableFuture and links it to a coroutine Job. Cancellation,
 * listeners, get and isDone all pass straight to the underlying future. The constructor chooses
 * that future and then registers a CompletionHandler for this object on the Job, so the Job's
 * completion can act on the future exposed here.
 */
package app.work;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import concurrent.ListenableFuture;
import coroutines.Job;
import coroutines.JobSupport;
import futures.Cancellation;
import futures.SettableFuture;
import runtime.Intrinsics;

public final class ResultFuture implements ListenableFuture {
    public final SettableFuture underlying;

    public ResultFuture(
            Job job,
            SettableFuture underlying,
            int mask) {
        super();
        final SettableFuture abstract_future;
        // bit 2 of the mask asks for a fresh default future
        if ((mask & 2) != 0) {
            abstract_future = new SettableFuture();
        } else {
            abstract_future = underlying;
        }
        // Fails when the bit is clear and the passed future is null.
        Intrinsics.checkNotNullParameter(abstract_future, "underlying");
        this.underlying = abstract_future;
        CompletionHandler handler = new CompletionHandler(this);

        JobSupport js = (JobSupport) job;
        // The handler receives this object, not the raw future, so it reaches the same underlying
        // future that callers see.
        js.invokeOnCompletion(false, true, handler);
    }

    @Override
    public boolean isCancelled() {
        // Reports true only when the stored value is a Cancellation; a future completed with an
        // error or a normal result reports false.
        return this.underlying.value instanceof Cancellation;
    }

    @Override
    public void addListener(Runnable runnable, Executor executor) {
        this.underlying.addListener(runnable, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return this.underlying.cancel(mayInterruptIfRunning);
    }

    @Override
    public Object get() throws InterruptedException {
        return this.underlying.get();
    }

    @Override
    public Object get(long j, TimeUnit timeUnit) throws InterruptedException, TimeoutException {
        return this.underlying.get(j, timeUnit);
    }

    @Override
    public boolean isDone() {
        return this.underlying.isDone();
    }
}
