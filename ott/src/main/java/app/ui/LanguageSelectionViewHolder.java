/*
 * Binds one language row: it looks up the title, English title and selection icon views, and makes
 * the item focusable for both remote and touch input.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import video.laminar.tv.chaupal.android.R;

public final class LanguageSelectionViewHolder extends RecyclerView.ViewHolder {
    public final TextView languageTitle;
    public final AppCompatImageView selectionIcon;

    public TextView languageTitleEng;

    public LanguageSelectionViewHolder(LanguageSelectionAdapter adapter, View itemView) {
        super(itemView);
        this.languageTitle = itemView.findViewById(R.id.language_title);
        this.selectionIcon = itemView.findViewById(R.id.icon_selection);
        // Each time a holder is created, it asks the adapter to find the selected language.
        adapter.findSelectedLanguage();
        this.languageTitleEng = itemView.findViewById(R.id.language_title_eng);
        // Both focus flags are set so the row can take focus from the remote as well as in touch
        // mode.
        itemView.setFocusable(true);
        itemView.setFocusableInTouchMode(true);
    }
}
