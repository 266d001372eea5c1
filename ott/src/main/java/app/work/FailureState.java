/*
 * State that holds the Throwable behind a failure; toString shows its message, for example
 * "FAILURE (timeout)".
 */
package app.work;

import operation.State;

public final class FailureState extends State {

    public final Throwable error;

    public FailureState(Throwable error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return String.format("FAILURE (%s)", error.getMessage());
    }
}
