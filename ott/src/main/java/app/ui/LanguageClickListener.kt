/*
 * Makes the tapped language the only selected one, saves it, and passes it to the SDK and the
 * fragment.
 */
package app.ui

import android.view.View
import com.evberen.ott.utils.AppPreferences
import com.evberen.ottsdk.OttSDK

class LanguageClickListener(
    val holder: LanguageViewHolder,
    val adapter: LanguageAdapter,
    val fragment: AhaLanguageFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The row's title tag must hold the language code as a String, or the cast throws. commit
        // writes the preference synchronously before it is read back for the SDK.
        val lang = holder.title.tag as String
        adapter.selectedCodes.clear()
        adapter.selectedCodes.add(lang)

        AppPreferences.getInstance(fragment.activity)
            .editor.putString("contentLanguage", lang).commit()
        OttSDK.getInstance().preferenceManager
            .setPreferedLanguages(
                AppPreferences.getInstance(fragment.activity)
                    .preferences.getString("contentLanguage", "")
            )

        fragment.applySelectedLanguages(adapter.selectedCodes)
    }
}
