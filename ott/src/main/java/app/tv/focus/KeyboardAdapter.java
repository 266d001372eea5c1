/*
 * Binds one row of on-screen keyboard keys to views and wires up their focus handling. Each new
 * key view keeps the focus listener it had after inflation, then also runs a FocusStateHandler in
 * mode 0 and copies the keyboard's lastInRow into config.flag. Binding takes the label text,
 * background and unfocused text colour from the shared KeyboardHelper.
 */
package app.tv.focus;

import android.inputmethodservice.Keyboard;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import input.KeyboardHelper;
import video.laminar.tv.chaupal.android.R;

/**
 * One row of the on-screen keyboard. cardHolder is the keyboard the row belongs to.
 */
public class KeyboardAdapter extends RecyclerView.Adapter<KeyboardKeyViewHolder> {
    public final KeyboardHelper cardHolder;
    public final List<Keyboard.Key> keys;
    public final int rowIndex;

    public KeyboardAdapter(KeyboardHelper cardHolder, List<Keyboard.Key> keys, int rowIndex) {
        this.cardHolder = cardHolder;
        this.keys = keys;
        this.rowIndex = rowIndex;
    }

    @Override
    public KeyboardKeyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(cardHolder.context).inflate(R.layout.keyboard_key, parent, false);
        KeyboardKeyViewHolder holder = new KeyboardKeyViewHolder(this, view);
        // This is read before the listener below replaces it, so the view's existing focus
        // behaviour still runs first on every focus change.
        View.OnFocusChangeListener animator = view.getOnFocusChangeListener();
        FocusStateHandler colours = new FocusStateHandler(this, holder, 0);
        view.setOnFocusChangeListener((v, hasFocus) -> {
            animator.onFocusChange(v, hasFocus);
            colours.onFocusChange(v, hasFocus);
            // This runs both when the key gains focus and when it loses it.
            cardHolder.config.flag = cardHolder.lastInRow;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(KeyboardKeyViewHolder holder, int position) {
        Keyboard.Key key = keys.get(position);
        holder.keyLabel.setText(cardHolder.displayLabel(key));
        holder.keySupportLabel.setVisibility(View.GONE);
        holder.keyIcon.setVisibility(View.GONE);
        // Zero means no background resource, so the layout's own background stays.
        if (cardHolder.normalBackground != 0) {
            holder.itemView.setBackground(cardHolder.context.getDrawable(cardHolder.normalBackground));
        }
        // The colour is applied only for a positive resource id; otherwise the layout's text
        // colour stays.
        if (cardHolder.unfocusTextColor > 0) {
            holder.keyLabel.setTextColor(cardHolder.context.getColor(cardHolder.unfocusTextColor));
        }
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }
}
