/*
 * Adapter for two payment-screen lists, chosen by the mode fixed at construction. Mode 0 binds
 * FeatureItem rows and shows only boolean features whose value is "true". Any other mode binds
 * PaymentOption cards, each with a checked selection button and a QR or secure-link look. The
 * fragment's selectedOptionIndex decides which card is checked and, while a QR flow is pending,
 * focused. Each card gets a D-pad key listener built from this adapter and its position.
 */
package app.payment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evberen.ott.ui.fragment.packages.PaymentOption;

import home.DpadFocusListener;

import java.util.List;

import video.laminar.tv.chaupal.android.R;

public class PaymentOptionAdapter extends RecyclerView.Adapter {
    public int viewType = 0; // 0: feature list; otherwise payment option cards
    public final PaymentFragment fragment;
    public List<?> items;

    /**
     * This constructor fixes mode 0; the key listener passed in is not stored.
     */
    public PaymentOptionAdapter(PaymentFragment fragment, List<?> items, KeyNavigationListener navigationListener) {
        this.viewType = 0;
        this.fragment = fragment;
        this.items = items;
    }

    public PaymentOptionAdapter(PaymentFragment fragment, List<?> items, int viewType) {
        this.viewType = viewType;
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Switches on the field, not the viewType parameter, and getItemViewType is not
        // overridden, so every holder from one adapter has the same type.
        switch (this.viewType) {
            case 0:
                 view = LayoutInflater.from(fragment.hostActivity)
                        .inflate(R.layout.packages_feature_item, parent, false);

                view.setFocusable(false);
                // Creating each feature row also resets the fragment's resend-click counter to 0.
                fragment.resendClickCount = 0;

                return new FeatureViewHolder(this, view);

            default:
                 // Option cards inflate from the parent's context, while feature rows inflate from
                 // the host activity.
                 view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.card_payment_option, parent, false);

                 return new PaymentOptionHolder(this, view);
        }
    }

    @Override
    public int getItemCount() {
        switch (viewType) {
            case 0:
                // Feature mode treats a null list as empty; option mode requires a non-null list.
                if (items != null)
                    return items.size();

                return 0;
            default:
                return items.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (viewType) {
            case 0:
                FeatureViewHolder holder = (FeatureViewHolder) viewHolder;

                // valueType and value must be non-null. Both checks ignore case, so
                // "Boolean"/"TRUE" shows the row. Any other type, or a value other than "true",
                // hides the three views but keeps the item's position.
                FeatureItem preOrderObj = (FeatureItem) items.get(position);
                String valueType = preOrderObj.valueType;
                String value = preOrderObj.value;


                if (valueType.equalsIgnoreCase("boolean")) {
                    if (value.equalsIgnoreCase("true")) {
                        holder.nameView.setText(((FeatureItem) items.get(position)).title);
                        holder.descriptionView.setText(((FeatureItem) items.get(position)).description);
                        holder.nameView.setVisibility(View.VISIBLE);
                        holder.descriptionView.setVisibility(View.VISIBLE);
                        holder.checkedIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.nameView.setVisibility(View.GONE);
                        holder.descriptionView.setVisibility(View.GONE);
                        holder.checkedIcon.setVisibility(View.GONE);
                    }
                } else {
                    holder.nameView.setVisibility(View.GONE);
                    holder.descriptionView.setVisibility(View.GONE);
                    holder.checkedIcon.setVisibility(View.GONE);
                }

                // Child views are kept unfocusable so focus never lands inside a feature row.
                holder.descriptionView.setFocusable(false);
                holder.checkedIcon.setFocusable(false);
                holder.nameView.setFocusable(false);

                break;

            default:
                PaymentOptionHolder payHolder = (PaymentOptionHolder) viewHolder;

                payHolder.selectionButton.setFocusable(false);
                // The check follows selectedOptionIndex at bind time, so moving it after the index
                // changes needs a rebind.
                payHolder.selectionButton.setChecked(position == fragment.selectedOptionIndex);

                payHolder.itemView.setFocusable(true);

                // Focus is taken during binding only for the selected card, and only while
                // qrFlowPending is set.
                if(position == fragment.selectedOptionIndex && fragment.qrFlowPending)
                    payHolder.itemView.requestFocus();

                // A null or empty title or subtitle leaves whatever text the layout or the
                // recycled holder already had.
                if (((PaymentOption) items.get(position)).title != null && !((PaymentOption) items.get(position)).title.isEmpty())
                    payHolder.titleView.setText(((PaymentOption) items.get(position)).title);

                if (((PaymentOption) items.get(position)).subtitle != null && !((PaymentOption) items.get(position)).subtitle.isEmpty())
                    payHolder.descriptionView.setText(((PaymentOption) items.get(position)).subtitle);

                // isQRCode chooses both the icon and the background gradient. Glide ties the image
                // load to the host activity.
                if (((PaymentOption) items.get(position)).isQRCode) {
                    Glide.with(fragment.hostActivity)
                            .load(R.drawable.payment_scan_option)
                            .into(payHolder.imageView);

                    payHolder.mainLayout.setBackgroundResource(R.drawable.paymnet_mode_1_gradient);
                } else {
                    Glide.with(fragment.hostActivity)
                            .load(R.drawable.pay_secure_link)
                            .into(payHolder.imageView);

                    payHolder.mainLayout.setBackgroundResource(R.drawable.paymnet_mode_link_gradient);
                }

                // A new listener is made on each bind so it carries the current position.
                payHolder.itemView.setOnKeyListener(new DpadFocusListener(this, position, 1));
        }

    }
}
