/*
 * Failure callback for an upload: it marks the meta pair FAILED through
 * UploadManager.updateStatus, then hands the same pair to the caller's failure block and returns
 * Unit, so the status change comes before the block runs.
 */
package sync.queue;

import df.Pair;
import df.Unit;

import pf.Function1;

import qf.Lambda;

import ua.Intrinsics;

public final class FailureHandler extends Lambda implements Function1 {

    public final UploadManager uploadManager;
    public final Function1 failureBlock;

    public FailureHandler(UploadManager uploadManager, Function1 function1) {
        super(1);
        this.uploadManager = uploadManager;
        this.failureBlock = function1;
    }

    @Override
    public Object invoke(Object obj) {
        Pair hashMap = (Pair) obj;
        Intrinsics.g(hashMap, "meta");
        UploadManager.updateStatus(this.uploadManager, hashMap, UploadStatus.FAILED);

        this.failureBlock.invoke(hashMap);

        return Unit.INSTANCE;
    }
}
