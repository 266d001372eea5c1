/*
 * State for work that is still running; toString always returns "IN_PROGRESS".
 */
package app.work;

import operation.State;

import runtime.Intrinsics;

public final class InProgressState extends State {

    public InProgressState(Intrinsics marker) {}

    @Override
    public String toString() {
        return "IN_PROGRESS";
    }
}
