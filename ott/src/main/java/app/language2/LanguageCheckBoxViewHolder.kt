/*
 * Looks up a language row's checkbox, icon and root layout, gives the root its background and a
 * LanguageFocusListener tied to the adapter and its fragment, and sets a NoOpClickListener on the
 * checkbox.
 */
package app.language2

import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import video.laminar.tv.chaupal.android.R

class LanguageCheckBoxViewHolder internal constructor(
    adapter: LanguageAdapter, view: View
) : RecyclerView.ViewHolder(view) {
    @JvmField var checkBox: CheckBox
    @JvmField var root: RelativeLayout
    @JvmField var icon: View?


    init {
        // checkBox and root must exist in the layout or the !! throws, while icon may be null.
        checkBox = view.findViewById<CheckBox>(R.id.radioButton)!!
        icon = view.findViewById(R.id.iconLanguage)
        root = view.findViewById<RelativeLayout>(R.id.root_layout)!!
        checkBox.setOnClickListener(NoOpClickListener())
        root.setBackgroundResource(R.drawable.language_item_bg)
        root.onFocusChangeListener =
            LanguageFocusListener(adapter.fragment, this, adapter)

    }
}
