/*
 * Copies the outcome of a finished Task into a TaskCompletionSource when used as a Continuation. A
 * successful task passes on its result. A failed task passes on its exception. A task that failed
 * with no exception, such as a cancelled one, leaves the source as it is. The continuation always
 * returns null.
 */
package app.tasks3;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskCompletionForwarder implements Continuation {
    /**
     * Kinds 0 and 1 behave the same, and any other value takes the default branch.
     */
    public final int kind;
    public final TaskCompletionSource taskSource;

    public TaskCompletionForwarder(TaskCompletionSource taskCompletionSource, int kind) {
        this.kind = kind;
        this.taskSource = taskCompletionSource;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        // Kinds 0 and 1 use the try variants, which leave an already completed source unchanged.
        // The default kind uses setResult and setException, which throw IllegalStateException if
        // the source is already complete.
        switch (this.kind) {
            case 0:
                TaskCompletionSource taskCompletionSource = this.taskSource;
                if (task.isSuccessful()) {
                    taskCompletionSource.trySetResult(task.getResult());
                    return null;
                } else if (task.getException() == null) {
                    return null;
                } else {
                    taskCompletionSource.trySetException(task.getException());
                    return null;
                }
            case 1:
                TaskCompletionSource taskCompletionSource2 = this.taskSource;
                if (task.isSuccessful()) {
                    taskCompletionSource2.trySetResult(task.getResult());
                    return null;
                } else if (task.getException() == null) {
                    return null;
                } else {
                    taskCompletionSource2.trySetException(task.getException());
                    return null;
                }
            default:
                TaskCompletionSource taskCompletionSource3 = this.taskSource;
                if (task.isSuccessful()) {
                    // The default kind expects a source that is still open, because a second
                    // completion throws.
                    taskCompletionSource3.setResult(task.getResult());
                    return null;
                } else if (task.getException() == null) {
                    return null;
                } else {
                    taskCompletionSource3.setException(task.getException());
                    return null;
                }
        }
    }
}
