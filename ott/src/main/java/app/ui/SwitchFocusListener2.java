/*
 * Focus listener whose behavior is chosen by an int mode, with its three Object fields cast to
 * different types in each mode. Mode 0 records in LanguageFragment whether the focused card is the
 * last one of LanguageCardAdapter. Any other mode swaps a player seek bar's thumb and opacity as
 * focus changes.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.utils.AppLogger;

import app.player.PlayerControlsHolder;

public final class SwitchFocusListener2 implements View.OnFocusChangeListener {
    public final int mode;
    public final Object target;
    public final Object holder;
    public final Object column;


    public SwitchFocusListener2(Object obj, Object obj2, Object obj3, int i) {
        this.mode = i;
        this.target = obj;
        this.holder = obj2;
        this.column = obj3;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (mode) {
            case 0:
                LanguageFragment fragment = (LanguageFragment) target;
                RecyclerView.ViewHolder viewHolder = (LanguageCardViewHolder) holder;
                LanguageCardAdapter adapter = (LanguageCardAdapter) column;
                // True only when the holder's position is the last index; e.g. with 4 languages,
                // position 3 gives true. NO_POSITION (-1) gives false. It is updated on both focus
                // gain and loss, since z is not checked here.
                fragment.isSelected = viewHolder.getAdapterPosition() == adapter.languages.size() - 1;
                AppLogger.debug("Marisol", "lastcolumn" + fragment.isSelected);
                break;
            default:
                PlayerControlsHolder controls = (PlayerControlsHolder) target;
                Drawable focusedThumb = (Drawable) holder;
                Drawable normalThumb = (Drawable) column;
                if (z) {
                    // Apply focused thumb at full opacity
                    controls.seekBar.setThumb(focusedThumb);
                    controls.seekBar.setAlpha(1.0f);
                } else {
                    // Apply normal thumb at half opacity
                    controls.seekBar.setThumb(normalThumb);
                    controls.seekBar.setAlpha(0.5f);
                }
                break;
        }
    }
}
