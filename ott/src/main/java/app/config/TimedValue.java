/*
 * Pairs an int value with a mutable date and a fixed kind; getDate returns the same date whatever
 * the kind is.
 */
package app.config;

public class TimedValue {
    public final int kind;
    public int value;
    public java.util.Date date;

    public TimedValue(final int value, final java.util.Date date, final int kind) {
        this.kind = kind;
        this.value = value;
        this.date = date;
    }

    public java.util.Date getDate() {
        switch (this.kind) {
            default:
                return this.date;
            case 0:
                return this.date;
        }
    }
}
