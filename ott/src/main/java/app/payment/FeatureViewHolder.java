/*
 * Holds the name, description and check-icon views of one feature row in the plans feature list,
 * and makes the row itself non-focusable so D-pad focus passes over it.
 */
package app.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import video.laminar.tv.chaupal.android.R;

public final class FeatureViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView descriptionView;
    public ImageView checkedIcon;
    public FeatureViewHolder(PaymentOptionAdapter adapter, View view) {
        super(view);

        view.setFocusable(false);

        nameView = view.findViewById(R.id.feature_name);
        checkedIcon = view.findViewById(R.id.feature_checked);
        descriptionView = view.findViewById(R.id.feature_description);
    }
}
