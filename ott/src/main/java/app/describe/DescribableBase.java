/*
 * toString renders the object into a StringDescriber; subclasses must also be MatcherDescription,
 * or the cast throws ClassCastException.
 */
package app.describe;

import text.descriptions.MatcherDescription;

public abstract class DescribableBase implements MatcherSource {
    @Override
    public String toString() {
        StringDescriber stringDescription = new StringDescriber();
        ((MatcherDescription) this).describeTo(stringDescription);
        return stringDescription.toString();
    }
}
