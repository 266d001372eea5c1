/*
 * Failure outcome whose output data is always GridDataSource.EMPTY. Two instances are equal only
 * when their classes match exactly and their output data are equal.
 */
package app.work;

import util.StringUtils;

public final class FailureResult extends ResultCallback {

    public final GridDataSource outputData;

    public FailureResult() {
        super();
        this.outputData = GridDataSource.EMPTY;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || FailureResult.class != o.getClass()) {
            return false;
        }
        return outputData.equals(((FailureResult) o).outputData);
    }

    @Override
    public int hashCode() {
        // Seeding with the class name gives this a different hash from a SuccessResult holding the
        // same data. The hash stays consistent with equals, which also compares outputData.
        return (FailureResult.class.getName().hashCode() * 31) + outputData.hashCode();
    }

    @Override
    public String toString() {
        return StringUtils.builder("Failure {mOutputData=").append(outputData).append('}').toString();
    }
}
