/*
 * Feeds a RecyclerView of content languages for two screens: mode 0 when built for a
 * LanguageFragment and mode 1 for a LanguageDialogFragment, each with its own card layout and view
 * holder. Both modes read the caller's language list and the shared selectedCodes list while
 * binding. With the select-all flag, the constructor fills selectedCodes with every code. Each row
 * shows the display text, or the name when that is empty, tags the title with the language code
 * and picks the active or normal icon by whether the code is selected. getSelectedCodes returns
 * that same shared list in either mode.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ottsdk.model.user.ContentLanguage;
import app.details2.LanguageDialogFragment;

import java.util.List;

import video.laminar.tv.chaupal.android.R;

public final class LanguageCardAdapter extends RecyclerView.Adapter {

    public final Object owner;
    public final List<ContentLanguage> languages;
    /**
     * Held by reference and changed in place: addAllCodes appends to it, so the caller must pass a
     * mutable list and sees the added codes.
     */
    public final List<String> selectedCodes;
    /**
     * Read only during binding; when true every row shows the active icon, whatever selectedCodes
     * holds.
     */
    public boolean selectAll;
    /**
     * Drawable ids for the unselected and selected icon, set in both constructors after any
     * select-all fill.
     */
    public int selectedNormalRes;
    public int selectedActiveRes;
    public final int mode;

    public LanguageCardAdapter(LanguageDialogFragment owner, List<ContentLanguage> languageList, List<String> selectedCodes, boolean b) {
        this.mode = 1;
        this.owner = owner;
        this.languages = languageList;
        this.selectedCodes = selectedCodes;
        this.selectAll = b;
        // Select-all merges every language code into selectedCodes before any row is bound; for
        // example selected [a, b] with languages a and c becomes [a, b, c].
        if (b) {
            addAllCodes();
        }
        this.selectedNormalRes = R.drawable.ic_item_selected_normal;
        this.selectedActiveRes = R.drawable.ic_item_selected_active;
    }

    public LanguageCardAdapter(LanguageFragment owner, List<ContentLanguage> languageList, List<String> selectedCodes, boolean b) {
        this.mode = 0;
        this.owner = owner;
        this.languages = languageList;
        this.selectedCodes = selectedCodes;
        this.selectAll = b;
        if (b) {
            addAllCodes();
        }
        this.selectedNormalRes = R.drawable.ic_item_selected_normal;
        this.selectedActiveRes = R.drawable.ic_item_selected_active;
    }

    public final List<String> getSelectedCodes() {
        switch (this.mode) {
            case 0:
                return this.selectedCodes;
            default:
                return this.selectedCodes;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Mode is fixed by the constructor, so any value other than 0 falls through to the dialog
        // layout and holder below.
        switch (this.mode) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_language_new, parent, false);
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                // LanguageCardViewHolder casts the owner to LanguageFragment, so only mode 0 may
                // create it.
                return new LanguageCardViewHolder(this, view);
        }

        View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_language, parent, false);
        view2.setFocusable(true);
        view2.setFocusableInTouchMode(true);
        return new app.details2.LanguageDialogViewHolder(this, view2);
    }


    @Override
    public int getItemCount() {
        // Both modes count the same list, so the row count always equals the number of languages
        // passed in.
        switch (this.mode) {
            case 0:
                return languages.size();
        }
        return languages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0:
                // This cast relies on onCreateViewHolder having created a LanguageCardViewHolder
                // for mode 0.
                LanguageCardViewHolder languageViewHolder = (LanguageCardViewHolder) holder;
                ContentLanguage content = languages.get(position);
                String displaytText = content.getDisplaytText();
                // Missing or empty display text falls back to the name and hides the English
                // subtitle. Otherwise the display text is shown with the English name
                // visible below it.
                if (displaytText == null || displaytText.length() == 0) {
                    languageViewHolder.titleView.setText(content.getName());
                    languageViewHolder.engTitleView.setVisibility(View.GONE);
                } else {
                    languageViewHolder.titleView.setText(content.getDisplaytText());
                    languageViewHolder.engTitleView.setVisibility(View.VISIBLE);
                }
                languageViewHolder.titleView.setTag(content.getCode());
                languageViewHolder.engTitleView.setText(content.getName());
                if (selectedCodes.contains(content.getCode())) {
                    languageViewHolder.selectionIcon.setBackgroundResource(selectedActiveRes);
                } else {
                    languageViewHolder.selectionIcon.setBackgroundResource(selectedNormalRes);
                }

                // With selectAll every bound row shows active. Every code was added once, in the
                // constructor.
                if (selectAll) {
                    languageViewHolder.selectionIcon.setBackgroundResource(selectedActiveRes);
                }

                return;

        }


        // Mode 1 binds the dialog holder's views by the same rules as mode 0, including the empty
        // display text fallback and the select-all override.
        app.details2.LanguageDialogViewHolder dialogHolder = (app.details2.LanguageDialogViewHolder) holder;
        ContentLanguage languageModel = languages.get(position);
        String displaytText3 = languageModel.getDisplaytText();
        if (displaytText3 == null || displaytText3.length() == 0) {
            dialogHolder.titleView.setText(languageModel.getName());
            dialogHolder.englishTitleView.setVisibility(View.GONE);
        } else {
            dialogHolder.titleView.setText(languageModel.getDisplaytText());
            dialogHolder.englishTitleView.setVisibility(View.VISIBLE);
        }
        dialogHolder.titleView.setTag(languageModel.getCode());
        dialogHolder.englishTitleView.setText(languageModel.getName());
        if (selectedCodes.contains(languageModel.getCode())) {
            dialogHolder.iconView.setBackgroundResource(selectedActiveRes);
        } else {
            dialogHolder.iconView.setBackgroundResource(selectedNormalRes);
        }

        if (selectAll) {
            dialogHolder.iconView.setBackgroundResource(selectedActiveRes);
        }

    }

    /**
     * The contains check runs once per language, so duplicates are never added; languages a, b, a
     * add a and b once each.
     */
    private void addAllCodes() {
        for (ContentLanguage language : languages) {
            String code = language.getCode();
            if (!selectedCodes.contains(code)) {
                selectedCodes.add(code);
            }
        }
    }

}
