/*
 * Serves as the click and focus listener for items of an IRecyclerView and forwards both to its
 * itemListener with the item's layout position. On focus changes it also signals the recycler's
 * handler so it can track whether any child holds focus. It scales the item according to scaleMode
 * and, when focus is gained, scrolls according to scrollMode.
 */
package com.evberen.ott.utils;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class RecyclerItemListener implements View.OnClickListener,
        View.OnFocusChangeListener {
    public final IRecyclerView recyclerView;

    public RecyclerItemListener(IRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped when no item listener is set.
        if (recyclerView.itemListener != null) {
            recyclerView.itemListener.onItemClick(recyclerView, v, recyclerView.getChildLayoutPosition(v));
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        IRecyclerView recycler = recyclerView;
        Objects.requireNonNull(recycler);
        // Message 110 is sent at once when a child gains focus while none is recorded. On loss,
        // any pending 111 is removed before a new one is queued 100 ms later, so quick focus moves
        // replace the delayed message instead of stacking it.
        if (hasFocus && !recycler.hasFocusedChild) {
            recycler.handler.sendEmptyMessage(110);
        } else if (!hasFocus && recycler.hasFocusedChild) {
            recycler.handler.removeMessages(111);
            recycler.handler.sendEmptyMessageDelayed(111, 100);
        }
        if (v != null) {
            if (hasFocus) {
                // scaleMode 0 leaves the size alone, 2 grows the item to 105% and any other value
                // grows it to 110%, each over 250 ms.
                if (recycler.scaleMode != 0) {
                    if (recycler.scaleMode == 2) {
                        v.animate().scaleX(1.05f).scaleY(1.05f).setDuration(250).start();
                    } else  {
                        v.animate().scaleX(1.1f).scaleY(1.1f).setDuration(250).start();
                    }
                }

                if (recycler.scrollMode == 10) {
                    // No scrolling in this mode
                } else if (recycler.scrollMode == 11) {
                    // In mode 11 a horizontal linear list scrolls so the item sits about 300 px
                    // from the left: an item at x 700 scrolls by 400. RecyclerView drops dy for a
                    // list that cannot scroll vertically. A vertical linear list does not scroll
                    // here, and other layout managers bring the item to about 150 px from the top.
                    if (recycler.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recycler.getLayoutManager();
                        if (layoutManager.getOrientation() == RecyclerView.HORIZONTAL)
                            recycler.smoothScrollBy(Math.round(v.getX()) - 300, Math.round(v.getY()));
                    } else {
                        recycler.smoothScrollBy(Math.round(v.getX()), Math.round(v.getY()) - 150);
                    }
                } else if (recycler.scrollMode == 12) {
                    // Mode 12 scrolls only when the item's top is above 250 px. It pulls the item
                    // to 150 px, so an item at y 100 scrolls by -50.
                    if (Math.round(v.getY()) < 250) {
                        recycler.smoothScrollBy(Math.round(v.getX()), Math.round(v.getY()) - 150);
                    }
                }
                if (recycler.itemListener != null) {
                    recycler.itemListener.onItemSelected(recycler, v, recycler.getChildLayoutPosition(v), recycler.selectedData);
                }
            } else {
                // On focus loss the scale resets to 1.0 whatever the scaleMode, and the loss is
                // reported through onItemLongClick, so that listener method also fires when an
                // item loses focus.
                v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(250).start();

                if (recycler.itemListener != null) {
                    recycler.itemListener.onItemLongClick(recycler, v, recycler.getChildLayoutPosition(v));
                }
            }
        }
    }
}
