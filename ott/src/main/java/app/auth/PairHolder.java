/*
 * Immutable pair holding two values of independent types, set once by the constructor.
 */
package app.auth;

public final class PairHolder<FirstType, SecondType> {
    public final FirstType first;
    public final SecondType second;

    public PairHolder(FirstType first, SecondType second) {
        this.first = first;
        this.second = second;
    }
}
