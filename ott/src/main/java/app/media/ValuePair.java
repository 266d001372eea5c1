/*
 * Immutable holder built from a ValueSource, casting its item to Item and its label to String.
 */
package app.media;

import data.ValueSource;

public final class ValuePair {
    public final Item first;
    public final String second;

    public ValuePair(ValueSource uriPair) {
        this.first = (Item) uriPair.item;
        this.second = (String) uriPair.label;
    }
}
