/*
 * Serves two lists by mode: mode 0 shows PlansFragment's duration menu and mode 1 shows partner
 * logos on PaymentSuccessOrFailureFragment. It keeps no items of its own; each bind and count
 * reads the owner's durations or partnerImages directly, so it reflects those fields as they are
 * at each call. The owner is held as Object and cast by mode, so the mode and the owner type must
 * match the constructor used.
 */
package app.payment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.click.ProfileClickListener;

import com.evberen.ottsdk.model.payments.packagefeature.Duration;

import video.laminar.tv.chaupal.android.R;

public class  PlanAdapter extends RecyclerView.Adapter {

    public PlanAdapter(PlansFragment plansFragment, PackageNavClickListener packageNavClickListener) {
        this.mode = 0;
        this.mode = 0;
        this.owner = plansFragment;
    }

    public final Object owner;
    public int mode;

    public PlanAdapter(PaymentSuccessOrFailureFragment paymentSuccessOrFailureFragment, OrderStatusCallback orderStatusCallback) {
        this.mode = 1;
        this.mode = 1;
        this.owner = paymentSuccessOrFailureFragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0:
                // Duration items are focusable so the D-pad can move across them.
                View view = LayoutInflater.from(((PlansFragment) owner).hostActivity).inflate(R.layout.item_duration_menu, parent, false);

                view.setFocusable(true);
                view.setFocusableInTouchMode(true);

                return new DurationHolder(this, view);

            default:
                View itemView = LayoutInflater.from(((PaymentSuccessOrFailureFragment) owner).hostActivity).inflate(R.layout.partner_image_view, parent, false);
                return new PaymentResultImageHolder(this, itemView, null);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (this.mode) {
            case 0:
                DurationHolder durationHolder = (DurationHolder) holder;
                Duration item = ((PlansFragment) this.owner).durations.get(position);
                durationHolder.textView.setText(item.getTitle());
                durationHolder.textView.setTag(item.getCode());
                // Only the row equal to the fragment's selectedPosition gets the confirm
                // background and black text; every other row is reset to the normal background and
                // white text, which also clears styling left on a recycled view.
                if (position == ((PlansFragment) this.owner).selectedPosition) {
                    durationHolder.textView.setBackground(((PlansFragment) this.owner).getResources().getDrawable(R.drawable.bg_action_button_confirm_focused));
                    durationHolder.textView.setTextColor(((PlansFragment) this.owner).getResources().getColor(R.color.black));
                } else {
                    durationHolder.textView.setBackground(((PlansFragment) this.owner).getResources().getDrawable(R.drawable.ic_duration_normal));
                    durationHolder.textView.setTextColor(((PlansFragment) this.owner).getResources().getColor(R.color.white));
                }
                // Each bind sets a fresh ProfileClickListener carrying this adapter and the row's
                // position.
                durationHolder.textView.setOnClickListener(new ProfileClickListener(this, position, 3));

                return;
            default:
                PaymentResultImageHolder imageViewHolder = (PaymentResultImageHolder) holder;
                // Each entry is loaded as a URL string into the image view through the owner's
                // requestManager; a null partnerImages leaves the image unbound, and the count is
                // 0 in that case as well.
                if (((PaymentSuccessOrFailureFragment) this.owner).partnerImages != null) {
                    ((PaymentSuccessOrFailureFragment) this.owner).requestManager.load((String) ((PaymentSuccessOrFailureFragment) this.owner).partnerImages.get(position)).into(imageViewHolder.imageView);
                }
                return;
        }
    }

    @Override
    public int getItemCount() {
        switch (this.mode) {
            case 0:
                // Mode 0 needs durations to be non-null; mode 1 treats a null image list as empty.
                return ((PlansFragment) this.owner).durations.size();
            default:
                return ((PaymentSuccessOrFailureFragment) this.owner).partnerImages == null ? 0 : ((PaymentSuccessOrFailureFragment) this.owner).partnerImages.size();
        }
    }
}
