package com.mirelor.tv.player.ui.language

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.VerticalGridPresenter

class SubtitlesAudioChildPresenter(val columns: Int) : VerticalGridPresenter() {
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
        super.onBindViewHolder(viewHolder, item)
        val holder = viewHolder as VerticalGridPresenter.ViewHolder
        // The grid's column count is set to `columns` on every bind.
        holder.gridView.setNumColumns(columns)
        holder.gridView.setHasFixedSize(true)
    }

}
