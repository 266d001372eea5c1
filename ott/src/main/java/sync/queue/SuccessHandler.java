/*
 * Success callback for an upload: it first records the meta pair in UploadManager.collectionUtils
 * together with a pair of the manager's timestamp and failure caches, then marks it SUCCESSFUL and
 * finally passes it to the caller's success block.
 */
package sync.queue;

import df.Pair;
import df.Unit;

import pf.Function1;

import qf.Lambda;

import ua.Intrinsics;

public final class SuccessHandler extends Lambda implements Function1 {

    public final UploadManager uploadManager;
    public final Function1 successBlock;

    public SuccessHandler(UploadManager uploadManager, Function1 function1) {
        super(1);
        this.uploadManager = uploadManager;
        this.successBlock = function1;
    }

    @Override
    public Object invoke(Object obj) {
        Pair hashMap = (Pair) obj;
        Intrinsics.g(hashMap, "meta");
        // collectionUtils is reached through the class rather than this.uploadManager, so it is a
        // static field shared by all UploadManager instances.
        UploadManager.collectionUtils.put(hashMap, new Pair(this.uploadManager.timestampCache, this.uploadManager.failureCache));
        UploadManager.updateStatus(this.uploadManager, hashMap, UploadStatus.SUCCESSFUL);
        this.successBlock.invoke(hashMap);
        return Unit.INSTANCE;
    }
}
