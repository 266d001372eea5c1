/*
 * Holds the views of one payment option row for PaymentOptionAdapter. Both clicks and focus
 * changes on the row go to listener objects that receive this holder and its adapter. That lets
 * selection and focus handling reach this row's radio button, overlay and texts through the
 * holder's fields.
 */
package app.payment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.tv.focus.FocusStateHandler;
import video.laminar.tv.chaupal.android.R;

public class PaymentOptionHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView descriptionView;
    public ImageView imageView;
    public RelativeLayout mainLayout;
    /**
     * Kept final so every listener bound in the constructor refers to the same adapter as this
     * holder.
     */
    public final PaymentOptionAdapter adapter;

    public RadioButton selectionButton;

    public FrameLayout focusOverlay;

    public PaymentOptionHolder(final PaymentOptionAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        titleView = (TextView) view.findViewById(R.id.payment_options_title);
        descriptionView = (TextView) view.findViewById(R.id.payment_option_description);
        imageView = (ImageView) view.findViewById(R.id.payment_image);
        mainLayout = (RelativeLayout) view.findViewById(R.id.rl_main_layout);
        selectionButton = (RadioButton)view.findViewById(R.id.payment_option_selection);
        focusOverlay = (FrameLayout) view.findViewById(R.id.focus_overlay);

        view.setOnClickListener(new androidx.appcompat.widget.SharedClickListener(this, adapter, 8));
        view.setOnFocusChangeListener(new FocusStateHandler(this, adapter,6));

    }

}
