package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evberen.ott.utils.AppLogger
import com.evberen.ottsdk.model.user.ContentLanguage

/**
 * Click handler for one language row. Its behaviour depends on adapter.filterType, compared
 * case-insensitively: "display" keeps one selected language, "content" toggles codes in
 * adapter.selectedCodes.
 */
class LanguageSelectionClickListener(
    val adapter: LanguageSelectionAdapter,
    val language: ContentLanguage,
    val languageViewHolder: LanguageSelectionViewHolder,
    val outerHolder: LanguageSelectionFragment,
    val position: Int,
    val holder: RecyclerView.ViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (adapter.filterType.equals("display", true)) {
            // Clicking a row that is already selected leaves it selected, so a second click never
            // clears the only display language.
            if (language.isSelected) {
                language.isSelected = true
            } else {
                // adapter.selectedLanguage must be non-null here, since both branches below
                // dereference it with !!.
                language.isSelected = true
                // If it's a new selection (not previously selected)

                if (adapter.selectedLanguage == language) {
                    // If same language is clicked again, keep selection
                    adapter.selectedLanguage!!.isSelected = true
                } else {
                    // If new language is selected, deselect the previously selected one
                    adapter.selectedLanguage!!.isSelected = false
                }

                // Update selected language
                adapter.selectedLanguage = language
            }

            // Store the selected position in shared preferences
            adapter.prefs.editor
                .putInt("selectedPosition", languageViewHolder.adapterPosition)
                .commit()

            // Update the pending index to the current selected position
            outerHolder.pendingCount = position

            // Refresh the adapter positions to reflect changes in UI
            adapter.notifyItemChanged(adapter.prefs.preferences.getInt("selectedItemPosition", 0))
            // Rebinds the row stored under "selectedItemPosition" (0 when absent), the clicked
            // row, and the adapter's selectedPosition, so old and new rows redraw.
            adapter.notifyItemChanged(position)

            if (position != adapter.selectedPosition) {
                adapter.notifyItemChanged(adapter.selectedPosition)
            }
        } else {
            // holder must be a LanguageSelectionViewHolder, and languageTitle.tag must hold the code as a
            // String; otherwise the casts throw.
            val languageViewHolder = holder as LanguageSelectionViewHolder
            val code = languageViewHolder.languageTitle.tag as String

            AppLogger.log(
                "TAG",
                "#LanguageViewHolder#onClick - $code ::selectedLanguages.toString() ${adapter.selectedCodes}"
            )

            // Add or remove the language based on selection
            if (adapter.filterType.equals("content", true)) {
                // Toggles membership and swaps the icon to match. Any filterType other than
                // "content" only logs.
                if (adapter.selectedCodes.contains(code)) {
                    adapter.selectedCodes.remove(code)
                    languageViewHolder.selectionIcon.setBackgroundResource(adapter.unselectedIcon)
                    AppLogger.log(
                        "TAG",
                        "#LanguageViewHolder#onClick - $code" + "Removed  >>>" + adapter.selectedCodes
                    )
                } else {
                    adapter.selectedCodes.add(code)
                    languageViewHolder.selectionIcon.setBackgroundResource(adapter.selectedIcon)
                    AppLogger.log(
                        "TAG",
                        "#LanguageViewHolder#onClick - $code" + "Adding  >>>" + adapter.selectedCodes
                    )
                }
            }
        }
    }
}
