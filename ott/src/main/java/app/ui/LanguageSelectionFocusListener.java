/*
 * Focus listener for one item of the language selection grid, built per bound position with the
 * adapter, fragment, view holder and language it needs. On every focus change it may record on the
 * fragment whether this item is the last one in the list. For the "display" filter type, gaining
 * focus saves the current title text into a shared reference and replaces it with a hint written
 * in the focused language. Losing focus writes the saved text back.
 */
package app.ui;

import android.view.View;

import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ottsdk.model.user.ContentLanguage;


public final class LanguageSelectionFocusListener implements View.OnFocusChangeListener {
    public final LanguageSelectionAdapter owner;
    public final ContentLanguage contentLanguage;
    public final LanguageSelectionViewHolder languageViewHolder;
    public final LanguageSelectionFragment state;
    /**
     * Shared mutable holder for the title text as it was before replacement, so the focus-lost
     * call can restore what the focus-gained call saw.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef previousText;
    public final int position;

    public LanguageSelectionFocusListener(int position, LanguageSelectionAdapter owner, LanguageSelectionFragment state, kotlin.jvm.internal.Ref.ObjectRef previousText, LanguageSelectionViewHolder languageViewHolder, ContentLanguage contentLanguage) {
        this.position = position;
        this.owner = owner;
        this.state = state;
        this.previousText = previousText;
        this.languageViewHolder = languageViewHolder;
        this.contentLanguage = contentLanguage;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
            int position = this.position;
            LanguageSelectionAdapter adapter = owner;
            LanguageSelectionFragment languageSelectionFragment = state;
            kotlin.jvm.internal.Ref.ObjectRef previousText = this.previousText;
            LanguageSelectionViewHolder languageViewHolder = this.languageViewHolder;
            ContentLanguage contentLanguage = this.contentLanguage;
            // Runs only when both config flags are on; otherwise isLastColumn keeps its previous
            // value. For example, with 5 languages only position 4 sets it to TRUE, and positions
            // 0 to 3 set it to FALSE.
            if (AppConfig.lastColumnCheckEnabled && AppConfig.languageGridEnabled) {
                if (position == adapter.languages.size() - 1) {
                    languageSelectionFragment.isLastColumn = Boolean.TRUE;
                } else {
                    languageSelectionFragment.isLastColumn = Boolean.FALSE;
                }
            }
            AppLogger.debug("Mira>>", "lastcolumn" + languageSelectionFragment.isLastColumn);
            if (hasFocus) {
                // For display languages, the title temporarily shows a hint in the focused language
                if (kotlin.text.StringsKt.equals(adapter.filterType, "display", true)) {
                    // Saved before any change, so a code other than ENG or FRE leaves the title
                    // untouched and focus loss restores that same text.
                    previousText.element = languageViewHolder.languageTitleEng.getText().toString();
                    String code = contentLanguage.getCode();
                    if (kotlin.jvm.internal.Intrinsics.areEqual(code, "ENG")) {
                        languageViewHolder.languageTitleEng.setText("Nimbo display language will be set to English");
                    } else if (kotlin.jvm.internal.Intrinsics.areEqual(code, "FRE")) {
                        languageViewHolder.languageTitleEng.setText("La langue d'affichage de Nimbo sera réglée sur le français");
                    }
                }
            } else if (kotlin.text.StringsKt.equals(adapter.filterType, "display", true)) {
                // Uses the same case-insensitive filter check as the focus-gained branch, so a
                // restore happens only for the display filter.
                languageViewHolder.languageTitleEng.setText((CharSequence) previousText.element);
            }
    }
}
