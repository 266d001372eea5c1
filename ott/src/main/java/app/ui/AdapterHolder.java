package app.ui;

/**
 * A mutable holder for one row adapter, stored per card type by the search callback.
 */
public class AdapterHolder {
    public androidx.leanback.widget.a_2 adapter;

    public AdapterHolder(androidx.leanback.widget.a_2 adapter) {
        this.adapter = adapter;
    }

}
