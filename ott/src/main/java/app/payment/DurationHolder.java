/*
 * Holder for one duration item in PlanAdapter; the item view itself is the text view, and its
 * focus changes go to a FocusStateHandler of mode 5 bound to this holder and adapter.
 */
package app.payment;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.tv.focus.FocusStateHandler;

public class DurationHolder extends RecyclerView.ViewHolder {
    public final PlanAdapter adapter;
    public AppCompatTextView textView;

    public DurationHolder(PlanAdapter adapter, final View view) {
        super(view);
        this.adapter = adapter;
        view.setOnFocusChangeListener(new FocusStateHandler(this, adapter, 5));
        textView = (AppCompatTextView) view;
    }
}
