/*
 * Wraps any object as its String.valueOf text, fixed at construction, so null becomes the text
 * "null".
 */
package text.descriptions;

import java.io.Serializable;

public class StringValue implements Serializable {
    private final String value;

    public StringValue(Object value) {
        this.value = String.valueOf(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
