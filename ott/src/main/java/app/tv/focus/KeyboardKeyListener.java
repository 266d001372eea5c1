/*
 * Handles D-pad and select key events for one on-screen keyboard key. For navigation keys it
 * consumes key-down while the key is pressed, and on some layouts it moves focus across row ends.
 * Otherwise it leaves the event to default handling by returning false. Select or enter on
 * key-down marks the holder pressed, swaps in the pressed background and copies the shown label
 * into the Keyboard.Key. Modifier keys then change shift, caps, layout or the symbol page; other
 * keys go to the card holder's actionHandler. Caps lock, symbolsShown, alternateSymbols and the
 * sub-list bounds live on the shared card holder, so each press builds on the state left by
 * earlier ones.
 */
package app.tv.focus;

import android.inputmethodservice.Keyboard;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import input.KeyboardHelper;

import video.laminar.tv.chaupal.android.R;

public final class KeyboardKeyListener implements View.OnKeyListener {

    /**
     * The holder supplies the adapter, key list and pressed flag; view is the item view whose
     * background shows the pressed state.
     */
    public final KeyboardKeyViewHolder holder;
    public final View view;


    public KeyboardKeyListener(KeyboardKeyViewHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {

        KeyboardKeyViewHolder holder = this.holder;
        View view = this.view;

        // Handle navigation keys separately from the select/enter keys
        if ((event.getKeyCode() != KeyEvent.KEYCODE_DPAD_CENTER) &&
                (event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {


            // Only key-down is handled here; a navigation key-up reaches the final return false.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                // While a key is held down, consume the navigation key.
                if (!holder.pressed) {

                    // With KeyboardHelper.keyboardEnabled and keyboard types other than 8 and 9, right at a
                    // row's end and left at its start wrap focus between rows. Every other
                    // navigation key is left to default handling.
                    if (KeyboardHelper.keyboardEnabled &&
                            holder.keyboard.cardHolder.keyboardType != 8 &&
                            holder.keyboard.cardHolder.keyboardType != 9) {

                        // The next-row jump needs rowIndex + 1 below the grid's item count: with 4
                        // rows, RIGHT on the last key of row 3 is not consumed. getChildAt indexes
                        // attached rows, so this relies on every row being laid out in order.
                        if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) &&
                                (holder.getAbsoluteAdapterPosition() == (holder.keyboard.keys.size() - 1)) &&
                                ((holder.keyboard.rowIndex + 1) < holder.keyboard.cardHolder.keyboardGrid.getAdapter().getItemCount())) {

                            // Move to the next line
                            holder.keyboard.cardHolder.keyboardGrid.getChildAt(holder.keyboard.rowIndex + 1).requestFocus();

                        } else if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) &&
                                (holder.getAbsoluteAdapterPosition() == 0)) {

                            // LEFT on the first key of the first row is left to default handling.
                            if (holder.keyboard.rowIndex == 0) {
                                return false;
                            } else {
                                RecyclerView rv = (RecyclerView) holder.keyboard.cardHolder.keyboardGrid.getChildAt(holder.keyboard.rowIndex - 1);

                                // An empty previous row leaves the event unhandled, and focus is
                                // not moved.
                                if (rv.getChildCount() == 0) {
                                    return false;
                                }

                                // Focus goes to the last attached key of the previous row.
                                rv.getChildAt(rv.getChildCount() - 1).requestFocus();
                            }
                        } else {
                            return false;
                        }
                    } else if (holder.keyboard.cardHolder.keyboardType != 9 ||
                            KeyboardHelper.keyboardEnabled ||
                            (event.getKeyCode() != KeyEvent.KEYCODE_DPAD_RIGHT) ||
                            (holder.getAdapterPosition() + 1) != holder.keyboard.keys.size()) {
                        // Returns here unless the layout is type 9, the helper keyboard is
                        // disabled, RIGHT is pressed and this is the row's last key. In that one
                        // case the event is consumed so focus stays put; for example, position 11
                        // in a 12-key row.
                        return false;
                    }
                }

                // Consumes both the row jumps above and any navigation key-down while pressed is
                // true.
                return true;
            }
        } else {

            // Needs a valid adapter position; NO_POSITION (-1) would throw
            // IndexOutOfBoundsException.
            Keyboard.Key key = holder.keyboard.keys.get(holder.getAdapterPosition());

            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Set first so that navigation keys are swallowed until the matching release
                // clears it.
                holder.pressed = true;

                // Change view appearance
                view.setBackground(holder.keyboard.cardHolder.getResources().getDrawable(holder.keyboard.cardHolder.pressedBackground));

                // Copies the label from the shown text, so a caps or page change made on screen
                // reaches actionHandler with the new label.
                key.label = holder.keyLabel.getText();

                if (key.modifier) {

                    // Type 9 modifiers: shift sets shifted, -2 clears it, and 123123 marks symbols
                    // shown and switches layout. Any other code does nothing.
                    if (holder.keyboard.cardHolder.keyboardType == 9) {
                        if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                            holder.keyboard.cardHolder.setShifted(true);
                        } else if (key.codes[0] == -2) {
                            holder.keyboard.cardHolder.setShifted(false);
                        } else if (key.codes[0] == 123123) {
                            holder.keyboard.cardHolder.symbolsShown = true;
                            KeyboardHelper.switchLayout(holder.keyboard.cardHolder, holder.keyLabel);
                        }
                    } else {

                        if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {

                            // Relabels rows 1 to 3 only, upper-casing when capsLock is false and
                            // lower-casing when it is true. For example, "a" becomes "A" and
                            // capsLock becomes true. An exception partway, such as fewer attached
                            // children than items, leaves earlier rows changed but capsLock
                            // unflipped.
                            try {
                                if (holder.keyboard.cardHolder.keyRows != null) {
                                    for (int j = 1; j < 4; j++) {
                                        RecyclerView recyclerView = (RecyclerView) holder.keyboard.cardHolder.keyboardRows.getChildAt(j);

                                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                                        for (int i=0; i<layoutManager.getItemCount(); i++) {

                                            View rowChild = layoutManager.getChildAt(i);
                                            TextView textView = (TextView) rowChild.findViewById(R.id.keyLabel);

                                            if (holder.keyboard.cardHolder.capsLock == false) {

                                                textView.setText(textView.getText().toString().toUpperCase());

                                            } else {
                                                textView.setText(textView.getText().toString().toLowerCase());
                                            }
                                        }
                                    }

                                    // Flipped only after every row has been relabelled, and only
                                    // when keyRows is set.
                                    holder.keyboard.cardHolder.capsLock = !holder.keyboard.cardHolder.capsLock;

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (key.codes[0] == 123123) {

                            KeyboardHelper.switchLayout(holder.keyboard.cardHolder, holder.keyLabel);
                        } else if (key.codes[0] == 123125) {

                            // 123125 cycles row 0 through pages, only on type 7: from symbols to
                            // letters (label "abc"), then numbers ("123"), then symbols ("!#$"),
                            // then letters again.
                            TextView labelText = holder.keyLabel;

                            try {
                                if ((holder.keyboard.cardHolder.keyRows != null) && (holder.keyboard.cardHolder.symbolKeys != null)) {
                                    if (holder.keyboard.cardHolder.keyboardType == 7) {

                                        // Keys 0 to 25 are taken, with the end excluded, so row 0
                                        // may hold at most 26 items; more throws and is caught
                                        // below.
                                        holder.keyboard.cardHolder.subListStart = 0;
                                        holder.keyboard.cardHolder.subListEnd = 26;

                                        if (holder.keyboard.cardHolder.symbolsShown) {

                                            labelText.setText("abc");

                                            RecyclerView recyclerView = (RecyclerView) holder.keyboard.cardHolder.keyboardRows.getChildAt(0);
                                            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                                            List<Keyboard.Key> localSymbolKeys =
                                                    holder.keyboard.cardHolder.letterKeys.subList(holder.keyboard.cardHolder.subListStart,
                                                            holder.keyboard.cardHolder.subListEnd);

                                            for (int rowItem = 0; rowItem < layoutManager.getItemCount(); rowItem++) {

                                                View rowChild = layoutManager.getChildAt(rowItem);

                                                TextView textView = (TextView) rowChild.findViewById(R.id.keyLabel);
                                                textView.setText(localSymbolKeys.get(rowItem).label);

                                                // The letter and number pages re-enable every child,
                                                // undoing the hiding done on the symbols page.
                                                rowChild.setFocusable(true);
                                                rowChild.setFocusableInTouchMode(true);
                                                rowChild.setVisibility(View.VISIBLE);

                                            }

                                            holder.keyboard.cardHolder.symbolsShown = false;
                                            holder.keyboard.cardHolder.alternateSymbols = true;

                                        } else {

                                            if (holder.keyboard.cardHolder.alternateSymbols) {

                                                labelText.setText("123");

                                                RecyclerView recyclerView = (RecyclerView) holder.keyboard.cardHolder.keyboardRows.getChildAt(0);
                                                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                                                List<Keyboard.Key> localSymbolKeys =
                                                        holder.keyboard.cardHolder.numberKeys.subList(holder.keyboard.cardHolder.subListStart,
                                                                holder.keyboard.cardHolder.subListEnd);

                                                for (int rowItem = 0; rowItem < layoutManager.getItemCount(); rowItem++) {

                                                    View rowChild = layoutManager.getChildAt(rowItem);

                                                    TextView textView = (TextView) rowChild.findViewById(R.id.keyLabel);
                                                    textView.setText(localSymbolKeys.get(rowItem).label);

                                                    rowChild.setFocusable(true);
                                                    rowChild.setFocusableInTouchMode(true);
                                                    rowChild.setVisibility(View.VISIBLE);

                                                }

                                                holder.keyboard.cardHolder.alternateSymbols = false;

                                            } else {

                                                labelText.setText("!#$");

                                                RecyclerView recyclerView = (RecyclerView) holder.keyboard.cardHolder.keyboardRows.getChildAt(0);
                                                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                                List<Keyboard.Key> localSymbolKeys =
                                                        holder.keyboard.cardHolder.symbolKeys.subList(holder.keyboard.cardHolder.subListStart,
                                                                holder.keyboard.cardHolder.subListEnd);

                                                for (int rowItem = 0; rowItem < layoutManager.getItemCount(); rowItem++) {

                                                    View rowChild = layoutManager.getChildAt(rowItem);

                                                    TextView textView = (TextView) rowChild.findViewById(R.id.keyLabel);
                                                    textView.setText(localSymbolKeys.get(rowItem).label);

                                                    // Symbol keys with code 540 are hidden and made
                                                    // unfocusable; they stay so until a letters or
                                                    // numbers page is shown.
                                                    if (localSymbolKeys.get(rowItem).codes[0] == 540) {

                                                        rowChild.setFocusable(false);
                                                        rowChild.setFocusableInTouchMode(false);
                                                        rowChild.setVisibility(View.INVISIBLE);

                                                    }
                                                }


                                                holder.keyboard.cardHolder.symbolsShown = true;

                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Forward regular keys to the listener.
                    if (holder.keyboard.cardHolder.actionHandler != null) {
                        holder.keyboard.cardHolder.actionHandler.onKeyPressed(key);
                    }
                }

            } else {

                // Key released, reset the state of view.
                holder.pressed = false;

                // Change view appearance
                view.setBackground(holder.keyboard.cardHolder.context.getDrawable(holder.keyboard.cardHolder.normalBackground));


            }

        }

        // Select keys are never consumed here, so default handling such as click still runs after
        // the key-down and key-up work above.
        return false;
    }
}
