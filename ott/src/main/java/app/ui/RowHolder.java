/*
 * Holds a row's leanback adapter; the fragment argument is accepted but not kept.
 */
package app.ui;

public class RowHolder {
    public androidx.leanback.widget.ArrayObjectAdapter adapter;

    public RowHolder(SearchFragment2 fragment, androidx.leanback.widget.ArrayObjectAdapter adapter) {
        this.adapter = adapter;
    }
}
