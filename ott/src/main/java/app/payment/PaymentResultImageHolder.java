/*
 * Holds one partner image in a RecyclerView row; the item view itself must be an ImageView,
 * because the constructor casts it directly.
 */
package app.payment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder for partner images
 */
public final class PaymentResultImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public PaymentResultImageHolder(PlanAdapter adapter, View view, final OrderStatusCallback callback) {
        super(view);
        imageView = (ImageView) view;
    }
}
