/*
 * View holder for one text item of ModeAdapter, where the item view itself is the label. It wires
 * click, focus and key handling onto that view.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.auth.ClickHandler;
import com.evberen.ott.EpgKeyListener;

public final class TextItemViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatTextView label;
    public final ModeAdapter adapter;

    @SuppressLint({"ClickableViewAccessibility"})
    public TextItemViewHolder(ModeAdapter adapter, View itemView, final DetailsContentPageCallback callback) {
        super(itemView);
        this.adapter = adapter;
        this.label = (AppCompatTextView) itemView;
        // Clicks go to ClickHandler in mode 6, which receives this holder.
        this.label.setOnClickListener(new ClickHandler(this, 6));
        itemView.setOnFocusChangeListener(new ButtonFocusListener(this, adapter, 0));
        // Focusable even in touch mode, so the item can take focus under either input.
        itemView.setFocusable(true);
        itemView.setFocusableInTouchMode(true);
        this.label.setOnFocusChangeListener(new ButtonFocusListener(this, adapter, 1));
        // Key events go to EpgKeyListener in mode 1, along with the holder and the adapter.
        this.label.setOnKeyListener(new EpgKeyListener(this, adapter, 1));
    }
}
