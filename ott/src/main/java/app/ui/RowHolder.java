package app.ui;

/**
 * Holds only the row adapter; the fragment argument is accepted but never stored.
 */
public class RowHolder {
    public androidx.leanback.widget.a_2 adapter;

    public RowHolder(SearchFragment2 fragment, androidx.leanback.widget.a_2 adapter) {
        this.adapter = adapter;
    }
}
