/*
 * Request made from a builder's id, spec and tags, passed straight to NetworkItem.
 */
package app.work;

public final class OneTimeWorkRequest extends NetworkItem {

    public OneTimeWorkRequest(OneTimeRequestBuilder builder) {
        super(builder.id, builder.spec, builder.tags);
    }
}
