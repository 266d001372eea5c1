/*
 * Holder for one feature row of FeatureAdapter, which shows the row through textView or imageView;
 * it finds both by id and sends focus changes to a FocusStateHandler of mode 4 bound to this
 * holder and adapter.
 */
package app.payment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.tv.focus.FocusStateHandler;

import video.laminar.tv.chaupal.android.R;

public final class FeatureHolder extends RecyclerView.ViewHolder {
    public final FeatureAdapter adapter;
    public AppCompatImageView imageView;
    public AppCompatTextView textView;
    public FeatureHolder(FeatureAdapter adapter, final View view) {
        super(view);
        this.adapter = adapter;
        view.setOnFocusChangeListener(new FocusStateHandler(this, adapter, 4));
        this.textView = (AppCompatTextView) view.findViewById(R.id.text_view);
        this.imageView = (AppCompatImageView) view.findViewById(R.id.imageView);
    }
}
