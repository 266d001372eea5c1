/*
 * Holds one keyboard key's views and ties its listeners to the same item view: key events go to
 * KeyboardKeyListener and focus changes to a mode-0 FocusAnimator. The pressed flag lets the key
 * listener swallow navigation while select is held.
 */
package app.tv.focus;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import video.laminar.tv.chaupal.android.R;

public class KeyboardKeyViewHolder extends RecyclerView.ViewHolder {

    public final KeyboardAdapter keyboard;

    // To track onKey action state.
    public boolean pressed;

    public RelativeLayout keyLayout;
    public AppCompatImageView keyIcon;
    public TextView keyLabel;
    public TextView keySupportLabel;

    public KeyboardKeyViewHolder(KeyboardAdapter mKeys, View itemView) {

        super(itemView);

        pressed = false;

        keyboard = mKeys;

        keyLayout = itemView.findViewById(R.id.key_layout);
        keyIcon = itemView.findViewById(R.id.keyIcon);
        keyLabel = itemView.findViewById(R.id.keyLabel);
        keySupportLabel = itemView.findViewById(R.id.keySupportLabel);

        itemView.setOnKeyListener(new KeyboardKeyListener(this, itemView));

        // Mode 0 animates only for keyboard type 7; on other types this listener adds no focus
        // styling.
        itemView.setOnFocusChangeListener(new FocusAnimator(this, itemView, 0));
    }
}
