/*
 * Binds the content-language list into checkbox rows. Each bind casts the item to LanguageItem,
 * sets the title, the code tag and a Glide-loaded icon, records the title on the fragment, decides
 * the checked state and attaches a LanguageClickListener for that position. The selection state
 * lives on the fragment and in the selectedLanguages list it shares with the fragment.
 */
package app.language2

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import language.LanguageItem
import com.bumptech.glide.Glide
import com.evberen.ott.utils.OttSdkUtils
import video.laminar.tv.chaupal.android.R

class LanguageAdapter : RecyclerView.Adapter<LanguageCheckBoxViewHolder> {
    @JvmField val fragment: ChaupalLanguageFragment
    @JvmField var languages: List<*>
    @JvmField val selectedLanguages: ArrayList<String>
    /**
     * -1 matches no position, so while it holds, only the defaultCode row is checked.
     */
    @JvmField var selectedPosition = -1

    constructor(
        fragment: ChaupalLanguageFragment,
        languageArrayList: List<*>,
        activity: FragmentActivity?,
        selectedLanguages: ArrayList<String>,
        languageProfileFragment: ChaupalLanguageFragment
    ) {
        this.fragment = fragment
        languages = languageArrayList
        this.selectedLanguages = selectedLanguages

    }


    override fun getItemCount(): Int = languages.size

    override fun onBindViewHolder(holder: LanguageCheckBoxViewHolder, position: Int) {
        val languageItem = languages[position]
        // An item that is not a LanguageItem throws ClassCastException here.
        languageItem as LanguageItem
        val title = languageItem.title
        val code = languageItem.code
        // The "all" row's title is left out of languageTitles; every other bound title is
        // appended.
        if (!code.equals("all", true))
            fragment.languageTitles.add(title)
        holder.checkBox.text = languageItem.title
        holder.checkBox.tag = languageItem.code

        val data = languageItem.nativeImageUrl

        val target =
            Glide.with(fragment.requireActivity()).load(
                OttSdkUtils.getAbsoluteImageUrl(fragment.requireActivity(), data)
            )
        // The iconLanguage view must be an ImageView, or this cast throws.
        target.into(holder.icon as ImageView)

        holder.icon?.visibility = View.VISIBLE

        // A row is preselected when its code tag equals defaultCode. This row's code becomes
        // selectedLanguageCode and is added to selectedLanguages once.
        if (!TextUtils.isEmpty(fragment.defaultCode) && holder.checkBox.tag == fragment.defaultCode) {
            holder.checkBox.isChecked = true
            fragment.selectedLanguageCode = code
            if (!selectedLanguages.contains(fragment.selectedLanguageCode))
                selectedLanguages.add(fragment.selectedLanguageCode)
            fragment.selectedLanguageName = title
        } else {
            // The checked state is set on every bind because recycled holders may still show an
            // earlier row's state.
            holder.checkBox.isChecked = position == selectedPosition
        }



        // A new listener is made on each bind so it captures this row's position and item.
        holder.root.setOnClickListener(LanguageClickListener(holder, fragment, this, position, languageItem))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageCheckBoxViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.card_language_chaupal, parent, false)
        return LanguageCheckBoxViewHolder(this, itemView)
    }


}
