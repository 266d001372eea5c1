/*
 * Single-method callback that delivers a String to its implementer.
 */
package app.ui.events;

public interface TextCallback {
    void onText(String text);
}
