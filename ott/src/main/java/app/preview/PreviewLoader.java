package app.preview;

/**
 * Shows the preview frame for a seek position.
 */
public interface PreviewLoader {

    void onPreviewProgress(long currentPosition, long duration);
}
