/*
 * Retry outcome with no data: every RetryResult equals every other one, all share the class name's
 * hash, and each prints "Retry".
 */
package app.work;

public final class RetryResult extends ResultCallback {
    @Override
    public boolean equals(Object obj) {
        boolean z11 = true;
        if (this == obj) {
            return true;
        }
        // Requires the exact class, so null or any other ResultCallback is unequal.
        if (obj == null || RetryResult.class != obj.getClass()) {
            z11 = false;
        }
        return z11;
    }

    @Override
    public int hashCode() {
        return RetryResult.class.getName().hashCode();
    }

    @Override
    public String toString() {
        return "Retry";
    }
}
