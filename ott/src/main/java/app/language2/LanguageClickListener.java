/*
 * Handles a tap on one language row by making it the adapter's single selection, recording its
 * code and title on the fragment, and moving focus to the save button. Each row gets its own
 * listener holding its holder, position and language.
 */
package app.language2;

import android.view.View;

import language.LanguageItem;

/**
 * Handles click events on language items.
 */
public final class LanguageClickListener  implements View.OnClickListener {

    public final LanguageCheckBoxViewHolder holder;
    public final ChaupalLanguageFragment fragment;
    public final LanguageAdapter adapter;
    public final int position;
    public final LanguageItem language;

    public LanguageClickListener(LanguageCheckBoxViewHolder holder,
                          ChaupalLanguageFragment fragment,
                          LanguageAdapter adapter,
                          int position,
                          LanguageItem language) {
        this.holder = holder;
        this.fragment = fragment;
        this.adapter = adapter;
        this.position = position;
        this.language = language;
    }

    @Override
    public void onClick(View v) {
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
        // Every tap empties the fragment's defaultCode, whichever row is tapped.
        fragment.defaultCode = "";

        // Enforce single-selection across the list
        if (adapter.selectedPosition != position) {
            adapter.selectedPosition = position;
            // Rebinding every row lets the other rows redraw against the new selectedPosition.
            adapter.notifyDataSetChanged();
        } else {
            // Tapping the row that is already selected undoes the toggle above, so a second tap
            // cannot uncheck it.
            holder.checkBox.setChecked(true);
        }

        // The set is emptied before the add, so it holds exactly one code after each tap.
        adapter.selectedLanguages.clear();
        fragment.selectedLanguageCode = language.getCode();
        fragment.selectedLanguageName = language.getTitle();
        adapter.selectedLanguages.add(fragment.selectedLanguageCode);

        // Focus Save button after selection
        fragment.saveButton.requestFocus();
    }
}
