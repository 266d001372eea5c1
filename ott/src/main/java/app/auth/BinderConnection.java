/*
 * Hands a binder from a service-connection callback to a waiting thread. onServiceConnected queues
 * each non-null binder, and takeBinder blocks on that queue. Disconnect does nothing.
 */
package app.auth;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BinderConnection implements ServiceConnection {
    public final AtomicBoolean consumed = new AtomicBoolean(false);
    public final BlockingQueue binders = new LinkedBlockingDeque();

    public final IBinder takeBinder() throws InterruptedException {
        if (this.consumed.compareAndSet(true, true)) {
            throw new IllegalStateException("Binder already consumed".toString());
        } else {
            // Blocks until a binder is queued; calling this on the thread that delivers
            // onServiceConnected would wait forever.
            Object binder = this.binders.take();
            return (IBinder) binder;
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        if (iBinder != null) {
            try {
                this.binders.put(iBinder);
            } catch (InterruptedException e) {
                // the binder is dropped when the hand-over is interrupted
            }
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
