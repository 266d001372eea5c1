/*
 * Callback that marks an upload's meta pair IN_PROGRESS on its UploadManager and returns Unit;
 * unlike the success and failure handlers, it takes no caller block.
 */
package sync.queue;

import df.Pair;
import df.Unit;

import pf.Function1;

import qf.Lambda;

import ua.Intrinsics;

public final class InProgressHandler extends Lambda implements Function1 {
    public final UploadManager uploadManager;

    public InProgressHandler(UploadManager uploadManager) {
        super(1);
        this.uploadManager = uploadManager;
    }

    @Override
    public Object invoke(Object obj) {
        Pair meta = (Pair) obj;
        Intrinsics.g(meta, "meta");
        UploadManager.updateStatus(this.uploadManager, meta, UploadStatus.IN_PROGRESS);
        return Unit.INSTANCE;
    }
}
