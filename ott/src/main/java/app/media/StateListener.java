/*
 * Callback that receives each new MediaState and a separate finished signal.
 */
package app.media;

public interface StateListener {

    void onStateChanged(MediaState state);

    void onFinished();
}
