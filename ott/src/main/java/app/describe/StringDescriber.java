/*
 * Gathers description text in a StringBuilder, and toString returns all of it appended so far.
 */
package app.describe;

import java.io.IOException;

import app.output.DescriptionAppender;

public class StringDescriber extends DescriptionAppender {
    public final Appendable buffer = new StringBuilder();

    @Override
    public void appendChar(char c) {
        // Appendable.append declares IOException, so it is rethrown unchecked; a StringBuilder
        // itself does not raise it.
        try {
            this.buffer.append(c);
        } catch (IOException e) {
            throw new RuntimeException("Could not write description", e);
        }
    }

    @Override
    public void appendString(String str) {
        try {
            this.buffer.append(str);
        } catch (IOException e) {
            throw new RuntimeException("Could not write description", e);
        }
    }

    @Override
    public String toString() {
        return this.buffer.toString();
    }
}
