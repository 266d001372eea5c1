/*
 * Callbacks for a row index being selected or removed, returning Void.
 */
package tvguide;

public interface RowCallback {
    Void onRowSelected(int row);

    Void onRowRemoved(int row);
}
