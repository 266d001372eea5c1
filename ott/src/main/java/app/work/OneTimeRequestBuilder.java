/*
 * Request builder that sets the spec's input merger to OverwritingInputMerger at construction and
 * builds a OneTimeWorkRequest from its id, spec and tags. getThis returns the builder itself so
 * calls can be chained in a fluent style.
 */
package app.work;

import androidx.work.OverwritingInputMerger;

public final class OneTimeRequestBuilder extends PlayerSettingsHost {

    public OneTimeRequestBuilder(Class cls) {
        super(cls);
        // input data of this request is merged by overwriting
        this.spec.inputMergerClassName = OverwritingInputMerger.class.getName();
    }

    @Override
    public NetworkItem build() {
        return new OneTimeWorkRequest(this);
    }

    @Override
    public PlayerSettingsHost getThis() {
        return this;
    }
}
