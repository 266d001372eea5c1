/*
 * Reacts to focus moving onto or off a language card by swapping the card's background drawable
 * and scaling the view. When focus arrives, it also tells the fragment whether focus is now in the
 * last two positions of the list.
 */
package app.language2;

import android.view.View;

import com.evberen.ott.utils.CommonUtils;

import video.laminar.tv.chaupal.android.R;

/**
 * Handles D-pad focus changes on language items.
 */
public final class LanguageFocusListener implements View.OnFocusChangeListener {

    public final ChaupalLanguageFragment fragment;
    public final LanguageCheckBoxViewHolder holder;
    public final LanguageAdapter adapter;

    public LanguageFocusListener(ChaupalLanguageFragment fragment,
                          LanguageCheckBoxViewHolder holder,
                          LanguageAdapter adapter) {
        this.fragment = fragment;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onFocusChange(View v , boolean hasFocus) {
        if (hasFocus) {
            // Flag whether focus is on one of the last two items
            int pos = holder.getAdapterPosition();
            // Example: with 10 languages, positions 8 and 9 set isRefreshing to true and position
            // 7 sets it to false.
            fragment.isRefreshing = (pos == adapter.languages.size() - 1)
                    || (pos == adapter.languages.size() - 2);

            // The null check covers only the scaling, because the background change goes through
            // the holder's root.
            if (v != null) CommonUtils.scaleUp(v);
            holder.root.setBackgroundResource(R.drawable.card_bg_focused_state_language);
        } else {
            if (v != null) CommonUtils.scaleDown(v);
            holder.root.setBackgroundResource(R.drawable.card_default_state_language);
        }
    }
}
