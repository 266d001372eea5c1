/*
 * Lets an object write its own description into a DescriptionAppender.
 */
package app.describe;

import app.output.DescriptionAppender;

public interface Describable {
    void describeTo(DescriptionAppender descriptionAppender);
}
