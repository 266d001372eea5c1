package app.ui;

// Class to hold a key-value pair
public class KeyValuePair {
    public String key;
    public String value;

    /**
     * Plain key/value holder. The FocusRunnable argument is not stored.
     */
    public KeyValuePair(String key, String value, FocusRunnable focusRunnable) {
        this.value = value;
        this.key = key;
    }
}
