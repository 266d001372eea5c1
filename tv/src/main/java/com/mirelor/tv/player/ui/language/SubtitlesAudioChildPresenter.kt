package com.mirelor.tv.player.ui.language

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.VerticalGridPresenter
import androidx.recyclerview.widget.GridLayoutManager

class SubtitlesAudioChildPresenter(val columns: Int) : VerticalGridPresenter() {
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
        super.onBindViewHolder(viewHolder, item)
        val holder = viewHolder as VerticalGridPresenter.ViewHolder
        // A new GridLayoutManager with `columns` spans replaces the grid's layout manager on every
        // bind.
        holder.gridView.layoutManager = GridLayoutManager(holder.gridView.context, columns)
        holder.gridView.setHasFixedSize(true)
    }

}
