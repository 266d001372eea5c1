/*
 * Declares the three events an IRecyclerView reports to a listener: a click, a selection change
 * that also gives the prior position, and a long click.
 */
package com.evberen.ott.utils;

import android.view.View;

public interface OnRecyclerItemListener {
    public void onItemClick(IRecyclerView parent, View clickedView, int position);

    public void onItemSelected(IRecyclerView parent, View clickedView, int position, int previousPosition);

    public void onItemLongClick(IRecyclerView parent, View clickedView, int position);
}
