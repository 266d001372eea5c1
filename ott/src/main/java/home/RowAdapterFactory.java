/*
 * Contract for building a Leanback ArrayObjectAdapter for a row, given a result-limit flag and a
 * screen type.
 */
package home;

import androidx.leanback.widget.ArrayObjectAdapter;

public interface RowAdapterFactory {
    ArrayObjectAdapter createAdapter(boolean limitResults, String screenType);
}
