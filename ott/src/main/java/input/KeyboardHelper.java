/*
 * Builds the key rows for the chosen keyboard type as lists of Keyboard.Key and shows them through
 * two levels of RecyclerView. RowsAdapter gives one horizontal list per entry of keyRows, and each
 * of those binds a KeyboardAdapter to that row's list. keyRows is the page on screen, copied from
 * letterRows; for the search types, symbolRows is the second page. switchLayout and setShifted
 * change only shared state, either the row contents or the shift flag, and then ask the bound row
 * adapters to redraw. buildView must run before either of them has an effect.
 */
package input;

import android.content.Context;
import android.content.res.Resources;
import android.inputmethodservice.Keyboard;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.tv.focus.KeyboardActionHandler;
import app.tv.focus.KeyboardAdapter;
import keyboard.KeyboardConfig;
import video.laminar.tv.chaupal.android.R;

/**
 * Builds the on-screen keyboard of the TV screens: a vertical list of key rows, each row a
 * horizontal list (KeyboardAdapter). Types: 1 digits (OTP, mobile), 2 letters, digits and
 * symbols with shift (passwords, vouchers), 3 like 2 with e-mail keys (the e-mail symbols beside
 * the domain keys, the other symbols on a row below), 8 and 9 search (letters and digits, a symbol
 * page, space, delete; 9 also clear).
 */
public class KeyboardHelper {
    /** While false, right on the last key of a type 9 row stays on the keyboard. */
    public static boolean keyboardEnabled;
    /** While set, keys take the text colours of their keyboard's config. */
    public static boolean customStyleEnabled;

    public final Context context;
    public final KeyboardActionHandler actionHandler;
    public final KeyboardConfig config = new KeyboardConfig();
    public final KeyboardState state = new KeyboardState(this);
    /**
     * Serves only as the owner that every built key's Keyboard.Row needs; the keys of its XML
     * layout are never read.
     */
    private final Keyboard parent;

    public int keyboardType;
    public RecyclerView keyboardGrid;
    /**
     * Same view as keyboardGrid; buildView assigns both.
     */
    public RecyclerView keyboardRows;
    /**
     * The page on screen, filled in place by switchLayout so that the row adapters holding these
     * lists see the change.
     */
    public List<List<Keyboard.Key>> keyRows;
    public List<List<Keyboard.Key>> letterRows;
    public List<List<Keyboard.Key>> symbolRows;
    public List<Keyboard.Key> letterKeys;
    public List<Keyboard.Key> numberKeys;
    public List<Keyboard.Key> symbolKeys;
    public boolean capsLock;
    public boolean shifted;
    public boolean symbolsShown;
    public boolean alternateSymbols;
    public boolean firstInRow;
    public boolean lastInRow;
    public int subListStart;
    public int subListEnd;
    public int focusTextColor;
    public int unfocusTextColor;
    public int pressedBackground;
    public int normalBackground;

    public KeyboardHelper(Context context, KeyboardActionHandler actionHandler) {
        this.context = context;
        this.actionHandler = actionHandler;
        this.parent = new Keyboard(context, R.xml.keyboard_qwerty);
    }

    public Resources getResources() {
        return context.getResources();
    }

    /** Builds the keyboard view of the given type. */
    public RecyclerView buildView(int type) {
        keyboardType = type;
        config.columns = type;
        // Text colours follow the config only under the custom style. Otherwise focusTextColor and
        // unfocusTextColor keep their earlier values, 0 on a new helper, while the backgrounds are
        // always copied.
        if (customStyleEnabled) {
            focusTextColor = config.keyTextFocusColor;
            unfocusTextColor = config.keyTextColor;
        }
        pressedBackground = config.keyPressBackground;
        normalBackground = config.keyBackground;
        switch (type) {
            case 1:
                // Phone pad: three rows of three digits, then a row holding 0, with the delete key
                // appended to it below.
                letterRows = rows("123", "456", "789", "0");
                letterRows.get(3).add(key(Keyboard.KEYCODE_DELETE, "del", false));
                break;
            case 2:
                letterRows = rows("1234567890", "qwertyuiop", "asdfghjkl", "zxcvbnm", "!@#$%&*_-.");
                // Row 4 holds ten symbols, and shift and delete are appended after them, making 12
                // keys.
                letterRows.get(4).add(key(Keyboard.KEYCODE_SHIFT, "shift", true));
                letterRows.get(4).add(key(Keyboard.KEYCODE_DELETE, "del", false));
                break;
            case 3:
                // Row 4 gets the symbols @ . _ - followed by three domain keys, shift and delete,
                // making 9 keys; the remaining symbols sit alone on row 5.
                letterRows = rows("1234567890", "qwertyuiop", "asdfghjkl", "zxcvbnm", "@._-", "!#$%&*");
                // Codes 54319 to 54321 mark the domain keys, whose labels are whole suffixes
                // rather than single characters.
                letterRows.get(4).add(key(54319, "@gmail.com", false));
                letterRows.get(4).add(key(54320, "@yahoo.com", false));
                letterRows.get(4).add(key(54321, "@outlook.com", false));
                letterRows.get(4).add(key(Keyboard.KEYCODE_SHIFT, "shift", true));
                letterRows.get(4).add(key(Keyboard.KEYCODE_DELETE, "del", false));
                break;
            // Every other type, whether 8, 9 or any unlisted number, gets the search layout: two
            // five-row pages whose last row starts empty and receives the control keys.
            default:
                letterRows = rows("abcdefghi", "jklmnopqr", "stuvwxyz0", "123456789", "");
                symbolRows = rows("!@#$%^&*(", ")-_=+[]{}", ";:'\",.<>/", "?\\|`~€£¥•", "");
                List<Keyboard.Key> last = letterRows.get(4);
                // Space uses the character code 32; clear and the page switch use the custom codes
                // 123124 and 123123.
                last.add(key(' ', "space", false));
                last.add(key(Keyboard.KEYCODE_DELETE, "del", false));
                if (type == 9) {
                    last.add(key(123124, "clear", false));
                }
                last.add(key(123123, "&123", true));
                // Both pages share this one list as row 4, so the control keys stay in place when
                // switchLayout swaps pages.
                symbolRows.set(4, last);
        }
        // Each row is copied so that switchLayout, which clears and refills keyRows in place,
        // never empties the lists of letterRows or symbolRows.
        keyRows = new ArrayList<>();
        for (List<Keyboard.Key> row : letterRows) {
            keyRows.add(new ArrayList<>(row));
        }
        keyboardGrid = new RecyclerView(context);
        keyboardGrid.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        keyboardGrid.setAdapter(new RowsAdapter());
        // The outer list takes no focus itself, so focus lands on the keys inside the rows.
        keyboardGrid.setFocusable(false);
        keyboardRows = keyboardGrid;
        return keyboardGrid;
    }

    /** Focus is on the first key of a row. */
    public boolean isReady() {
        return firstInRow;
    }

    public boolean isShowing() {
        // isShown is true only when the view and all its ancestors are visible and it is attached
        // to a window; before buildView this returns false.
        return keyboardGrid != null && keyboardGrid.isShown();
    }

    /** Shows the letter keys in upper case (true) or lower case. */
    public void setShifted(boolean shifted) {
        this.shifted = shifted;
        // Only the labels change: keyRows keeps the same keys, and displayLabel picks the case as
        // each row redraws.
        refreshRows();
    }

    /** Swaps the letter page and the symbol page of a search keyboard; label is the switch key's. */
    public static void switchLayout(KeyboardHelper helper, TextView label) {
        // Only the search types set symbolRows; without it there is no second page to switch to.
        if (helper.symbolRows == null) {
            return;
        }
        // The direction comes from the switch key's label. "&123", or anything else but "abc",
        // goes to symbols and relabels the key "abc"; "abc" goes back to letters and relabels it
        // "&123".
        boolean toSymbols = !"abc".contentEquals(label.getText());
        List<List<Keyboard.Key>> page = toSymbols ? helper.symbolRows : helper.letterRows;
        // Rows are refilled in place, not replaced, because each bound KeyboardAdapter holds its
        // row list. Both pages have five rows, the same as keyRows.
        for (int i = 0; i < helper.keyRows.size(); i++) {
            helper.keyRows.get(i).clear();
            helper.keyRows.get(i).addAll(page.get(i));
        }
        helper.symbolsShown = toSymbols;
        helper.refreshRows();
        label.setText(toSymbols ? "abc" : "&123");
    }

    private void refreshRows() {
        if (keyboardGrid == null) {
            return;
        }
        // Only row views that are currently attached are notified. Rows bound later get a fresh
        // KeyboardAdapter over the already changed list.
        for (int i = 0; i < keyboardGrid.getChildCount(); i++) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) keyboardGrid.getChildAt(i)).getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /** The label a key shows now: letters follow the shift state. */
    public CharSequence displayLabel(Keyboard.Key key) {
        // String.valueOf turns a null label into "null".
        String label = String.valueOf(key.label);
        // Only one-character letter labels change case: "q" shows as "Q" when shifted. Labels such
        // as "shift" and "del", digits, and symbols such as € stay as they are.
        if (label.length() == 1 && Character.isLetter(label.charAt(0))) {
            return shifted ? label.toUpperCase() : label.toLowerCase();
        }
        return label;
    }

    private List<List<Keyboard.Key>> rows(String... rows) {
        List<List<Keyboard.Key>> result = new ArrayList<>();
        for (String row : rows) {
            List<Keyboard.Key> keys = new ArrayList<>();
            // Each character becomes one key whose code is the character's value; 'a', for
            // example, gets 97. An empty string gives an empty row.
            for (char c : row.toCharArray()) {
                keys.add(key(c, String.valueOf(c), false));
            }
            result.add(keys);
        }
        return result;
    }

    private Keyboard.Key key(int code, String label, boolean modifier) {
        // A Keyboard.Key needs a Row, and a Row needs a parent Keyboard, so every key is built on
        // the shared parent.
        Keyboard.Key key = new Keyboard.Key(new Keyboard.Row(parent));
        key.codes = new int[]{code};
        key.label = label;
        key.modifier = modifier;
        return key;
    }

    private final class RowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView row = new RecyclerView(context);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            // FOCUS_AFTER_DESCENDANTS lets a key inside the row take focus before the row itself
            // does.
            row.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            return new RecyclerView.ViewHolder(row) { };
        }

        /**
         * A new KeyboardAdapter is made on every bind with the row's list and its index, so a
         * recycled row view always shows the row for its current position.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((RecyclerView) holder.itemView).setAdapter(new KeyboardAdapter(KeyboardHelper.this, keyRows.get(position), position));
        }

        @Override
        public int getItemCount() {
            // One horizontal row view per entry of keyRows, so five for the search and e-mail-free
            // layouts and six for type 3.
            return keyRows.size();
        }
    }
}
