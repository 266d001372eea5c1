/*
 * Binds a list of payment steps into item_payment_step rows. Each step is turned into text with
 * String.valueOf, so the list may hold any element type.
 */
package app.payment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import video.laminar.tv.chaupal.android.R;

/**
 * Lists the payment steps of the page shown where the device cannot pay.
 */
public class PaymentStepAdapter extends RecyclerView.Adapter<PaymentStepHolder> {
    public final DoesNotSupportPaymentFragment fragment;
    public final List steps;

    public PaymentStepAdapter(DoesNotSupportPaymentFragment fragment, List steps) {
        this.fragment = fragment;
        this.steps = steps;
    }

    @Override
    public PaymentStepHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from the parent's context, and the fragment is handed to the holder
        // along with the row view.
        return new PaymentStepHolder(fragment, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_step, parent, false));
    }

    @Override
    public void onBindViewHolder(PaymentStepHolder holder, int position) {
        // A null step is shown as the text "null".
        holder.textView.setText(String.valueOf(steps.get(position)));
    }

    @Override
    public int getItemCount() {
        // The steps list must be non-null.
        return steps.size();
    }
}
