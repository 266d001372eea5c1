/*
 * Presents one list of audio or subtitle choices and keeps exactly one item view marked as
 * checked. Each bind resets the recycled view, restores the check when the item's id equals
 * checkedId, and installs click and focus listeners. Clicking another item moves the check there
 * and reports the choice through onItemClick. Unchecked items are dimmed to half opacity unless
 * focused.
 */
package com.mirelor.tv.player.ui.language

import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.ShadowOverlayContainer
import com.mirelor.tv.player.R

class SubtitlesAudioChildAdapter(
    val onItemClick: (LanguageSetting) -> Unit,
    private val checkedId: String?,
) : Presenter() {

    /**
     * Only reference to the checked view; setChecked uses it to clear the previous check.
     */
    private var lastCheckedView: SubtitlesAudioItemView? = null
    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {

        val view = SubtitlesAudioItemView(parent?.context!!)
        return ViewHolder(view)
    }

    /**
     * Counts binds over this presenter's life and is never reset, so only the very first bind sees
     * zero.
     */
    private var index: Int = 0
    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        // Each item view's parent is cast to a ShadowOverlayContainer, so a view bound without
        // such a parent fails this cast.
        val shadowView = viewHolder?.view?.parent as ShadowOverlayContainer
        val view = viewHolder.view as SubtitlesAudioItemView
        disableShadows(shadowView)
        bind(view, item as LanguageSetting)
        index += 1
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) = Unit


    private fun disableShadows(shadowView: ShadowOverlayContainer) {
        shadowView.run {
            setOverlayColor(this.context.getColor(R.color.transparent))
            setWillNotDraw(true)
        }
    }

    private fun bind(itemView: SubtitlesAudioItemView, item: LanguageSetting) {
        setItemActive(itemView, false)
        itemView.isChecked = false
        // A recycled view may carry an earlier item's check, so it stops being the tracked view
        // once it is rebound.
        if (lastCheckedView == itemView) lastCheckedView = null
        when (item) {
            is AudioSetting -> {
                itemView.setText(item.title)
                if (item.id == checkedId){
                    setChecked(itemView)
                }
            }
            is SubtitlesSetting -> {

                itemView.setText(item.title)
                if (item.id == checkedId){
                    setChecked(itemView)
                }
            }
            else -> throw IllegalArgumentException("Unknown item type $item")
        }

        itemView.setOnClickListener {
            // Clicking the item that is already checked does nothing, so onItemClick is not sent
            // twice for the same choice.
            if (lastCheckedView != itemView) {
                setChecked(itemView)
                onItemClick(item)
            }

        }
        // A checked item keeps its full opacity; an unchecked one is bright only while it has
        // focus.
        itemView.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (itemView.isChecked.not()) {
                setItemActive(itemView, hasFocus)
            }
        }
        // Focus goes to the first bound item, and only if it is an audio entry.
        if (index == 0 && item is AudioSetting){
            itemView.requestFocus()
        }
    }

    /**
     * Unchecks and dims the previous view before marking this one, so at most one view shows the
     * check.
     */
    private fun setChecked(view: SubtitlesAudioItemView) {
        lastCheckedView?.let {
            it.isChecked = false
            setItemActive(it, false)
        }

        setItemActive(view, true)
        view.isChecked = true
        lastCheckedView = view
    }


    private fun setItemActive(itemView: SubtitlesAudioItemView, active: Boolean) {
        if (active) {
            itemView.alpha = 1f
            itemView.setEffect()

        } else {
            itemView.alpha = 0.5f
            itemView.disableEffect()

        }
    }


}
