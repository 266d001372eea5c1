/*
 * Runnable that, when run, hands its stored Message to its stored Receiver, so delivery can be
 * queued on an executor.
 */
package app.dispatch;

import app.message.Message;
import app.receiver.Receiver;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Receiver target;
    public final Message callback;

    public DispatchTask(Receiver target, Message callback, int kind) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Both branches call receive identically, so kind does not change what run does.
        switch (kind) {
            case 0:
                target.receive(callback);
                return;
            default:
                target.receive(callback);
                return;
        }
    }
}
