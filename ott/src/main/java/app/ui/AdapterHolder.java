/*
 * Wraps a single leanback ArrayObjectAdapter in a mutable field.
 */
package app.ui;

public class AdapterHolder {
    public androidx.leanback.widget.ArrayObjectAdapter adapter;

    public AdapterHolder(androidx.leanback.widget.ArrayObjectAdapter adapter) {
        this.adapter = adapter;
    }

}
