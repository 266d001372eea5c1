/*
 * Success outcome that carries output data, which defaults to GridDataSource.EMPTY. Two instances
 * are equal only when their classes match exactly and their output data are equal.
 */
package app.work;

import util.StringUtils;

public final class SuccessResult extends ResultCallback {

    public final GridDataSource outputData;

    public SuccessResult() {
        super();
        this.outputData = GridDataSource.EMPTY;
    }

    /**
     * A null gridData is stored as is, and equals and hashCode would then throw
     * NullPointerException.
     */
    public SuccessResult(GridDataSource gridData) {
        super();
        this.outputData = gridData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || SuccessResult.class != o.getClass()) {
            return false;
        }
        return outputData.equals(((SuccessResult) o).outputData);
    }

    @Override
    public int hashCode() {
        // The class-name seed keeps this hash apart from a FailureResult holding the same output
        // data.
        return (SuccessResult.class.getName().hashCode() * 31) + outputData.hashCode();
    }

    @Override
    public String toString() {
        return StringUtils.builder("Success {mOutputData=").append(outputData).append('}').toString();
    }
}
