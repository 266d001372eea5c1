/*
 * Keeps a fixed copy of a matcher description and replays it through describeTo. The text is
 * captured once at construction, so no link to the source is kept.
 */
package text.descriptions;

import java.io.IOException;
import java.io.Serializable;

import app.describe.DescribableBase;
import app.describe.MatcherSource;
import writer.DescriptionAppender;

public class MatcherDescription extends DescribableBase implements Serializable {
    private final String matcherDescription;

    /**
     * The source must be a MatcherDescription, or the cast throws ClassCastException.
     */
    public MatcherDescription(MatcherSource matcherSource) {
        StringBuilder sb = new StringBuilder();
        try {
            ((Appendable) sb).append(((MatcherDescription) matcherSource).matcherDescription);
        } catch (IOException e) {
            throw new RuntimeException("Could not write description", e);
        }
        matcherDescription = sb.toString();
    }

    @Override
    public void describeTo(DescriptionAppender appender) {
        appender.appendText(matcherDescription);
    }
}
