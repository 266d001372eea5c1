/*
 * Index callbacks typed Void, so implementations can only return null.
 */
package app.epg;

public interface PositionListener {
    Void selectAt(int n);

    Void deselectAt(int n);
}
