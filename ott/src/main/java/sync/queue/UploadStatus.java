/*
 * Upload states; InProgressHandler, SuccessHandler and FailureHandler set the last three.
 */
package sync.queue;

public enum UploadStatus {
    QUEUED,
    IN_PROGRESS,
    SUCCESSFUL,
    FAILED
}
