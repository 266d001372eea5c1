package com.evberen.ott.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView for remote-control use: every item reports click, focus and focus loss to one
 * OnRecyclerItemListener, a focused item can be scaled (scale type) and scrolled into place
 * (scroll strategy), and keepFocus keeps the D-pad from leaving the list.
 */
public class IRecyclerView extends RecyclerView {
    public OnRecyclerItemListener itemListener;
    public boolean hasFocusedChild;
    public boolean keepFocus;
    public int scaleMode;
    public int scrollMode;
    public int selectedData = -1;

    /** 110: focus entered the list; 111: focus left it. */
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == 110) {
            hasFocusedChild = true;
        } else if (message.what == 111) {
            hasFocusedChild = false;
        }
        return true;
    });

    private final RecyclerItemListener childListener = new RecyclerItemListener(this);

    public IRecyclerView(Context context) {
        super(context);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnItemListener(OnRecyclerItemListener listener) {
        this.itemListener = listener;
    }

    public void setScaleType(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void setScrollStrategy(int scrollMode) {
        this.scrollMode = scrollMode;
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        child.setOnClickListener(childListener);
        child.setOnFocusChangeListener(childListener);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View next = super.focusSearch(focused, direction);
        if (keepFocus && (next == null || findContainingItemView(next) == null)) {
            return focused;
        }
        return next;
    }
}
