package app.payment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import video.laminar.tv.chaupal.android.R;

/**
 * Row holder for one payment step; the fragment argument is accepted but never stored.
 */
public class PaymentStepHolder extends RecyclerView.ViewHolder {
    public TextView textView;// Text view for displaying the step description

    public PaymentStepHolder(DoesNotSupportPaymentFragment doesNotSupportPaymentFragment, View view) {
        super(view);
        this.textView = (TextView) view.findViewById(R.id.text_view);// Find the text view in the layout
    }
}
