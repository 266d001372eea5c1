/*
 * Callback that reports progress as a current amount out of a total.
 */
package app.ui.menu;

public interface ProgressListener {
    void onProgress(long current, long total);
}
