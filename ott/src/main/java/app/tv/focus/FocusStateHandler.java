/*
 * Applies focus styling to several kinds of list items, picking the branch by a mode fixed at
 * construction and casting two untyped fields to suit it. The fields swap roles between modes: in
 * mode 0 mHolder is the keyboard adapter and mOwner the key holder, while in the dot-indicator
 * default branch mHolder is the presenter and mOwner a ViewGroup. Keyboard mode also writes
 * first/last-in-row flags onto the adapter's card holder, for keyboard types 8 and 9. Mode 3, and
 * any value with no case of its own, reaches the default branch. That branch also toggles the
 * banner play button's focusability and forwards the event to a row listener.
 */
package app.tv.focus;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.account.DeviceViewHolder;
import app.payment.DurationHolder;
import app.payment.FeatureHolder;
import app.payment.PaymentOptionHolder;
import app.payment.PlansFragment;
import app.tv.cards.DotIndicatorPresenter;
import app.ui.CountryViewHolder;
import app.ui.SplashFragment;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ottsdk.model.Banner;

import video.laminar.tv.chaupal.android.R;

public class FocusStateHandler implements View.OnFocusChangeListener {

    /**
     * Chooses the case in onFocusChange; 3 has no case and falls to default.
     */
    public final int mode;

    // Determine which type to expect in mHolder and mOwner for casting
    public final Object mHolder;
    /**
     * Its type depends on mode: a key holder, a RelativeLayout, or a ViewGroup, and in some modes
     * it is not read at all.
     */
    public final Object mOwner;


    /**
     * No type checks are done; a wrong combination fails with ClassCastException on the first
     * focus change.
     */
    public FocusStateHandler(Object holder, Object owner, int callerMode) {
        mode = callerMode;
        mHolder = holder;
        mOwner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean b) {

        switch (mode) {

            case 0: {

                if (b) {

                    // focusTextColor is used as a colour resource id passed to Context.getColor; a
                    // value of 0 or below skips recolouring and leaves the labels as they were.
                    if (((KeyboardAdapter) mHolder).cardHolder.focusTextColor > 0) {

                        ((KeyboardKeyViewHolder) mOwner).keyLabel.setTextColor(((KeyboardAdapter) mHolder).cardHolder.context.getColor(((KeyboardAdapter) mHolder).cardHolder.focusTextColor));
                        ((KeyboardKeyViewHolder) mOwner).keySupportLabel.setTextColor(((KeyboardAdapter) mHolder).cardHolder.context.getColor(((KeyboardAdapter) mHolder).cardHolder.focusTextColor));

                        // The icon is tinted only when visible, so a hidden icon keeps its old
                        // filter.
                        if (((KeyboardKeyViewHolder) mOwner).keyIcon.getVisibility() == View.VISIBLE) {
                            ((KeyboardKeyViewHolder) mOwner).keyIcon.setColorFilter(((KeyboardAdapter) mHolder).cardHolder.context.getColor(((KeyboardAdapter) mHolder).cardHolder.focusTextColor));
                        }

                    }

                    // For a row of 10 keys, focusing position 0 sets firstInRow true, and focusing
                    // position 9 sets lastInRow true below. Every focus gain overwrites both flags
                    // on the card holder.
                    if (((KeyboardAdapter) mHolder).cardHolder.keyboardType == 8 ||
                    ((KeyboardAdapter) mHolder).cardHolder.keyboardType == 9) {

                        ((KeyboardAdapter) mHolder).cardHolder.firstInRow = ((KeyboardKeyViewHolder) mOwner).getAbsoluteAdapterPosition() == 0;

                    }

                    if (((KeyboardAdapter) mHolder).cardHolder.keyboardType == 9 ||
                            ((KeyboardAdapter) mHolder).cardHolder.keyboardType == 8) {

                       ((KeyboardAdapter) mHolder).cardHolder.lastInRow = ((KeyboardKeyViewHolder) mOwner).getAdapterPosition() ==
                               (((KeyboardAdapter) mHolder).keys.size() - 1);
                    }


                } else {

                    // Mirrors the focus path with unfocusTextColor, under the same rule that
                    // values of 0 or below mean no change.
                    if (((KeyboardAdapter) mHolder).cardHolder.unfocusTextColor > 0) {
                        ((KeyboardKeyViewHolder) mOwner).keyLabel.setTextColor(((KeyboardAdapter) mHolder).cardHolder.context.getColor(((KeyboardAdapter) mHolder).cardHolder.unfocusTextColor));
                        ((KeyboardKeyViewHolder) mOwner).keySupportLabel.setTextColor(((KeyboardAdapter) mHolder).cardHolder.context.getColor(((KeyboardAdapter) mHolder).cardHolder.unfocusTextColor));

                        if (((KeyboardKeyViewHolder) mOwner).keyIcon.getVisibility() == View.VISIBLE) {
                            ((KeyboardKeyViewHolder) mOwner).keyIcon.setColorFilter(((KeyboardAdapter) mHolder).cardHolder.context.getColor(((KeyboardAdapter) mHolder).cardHolder.unfocusTextColor));
                        }

                    }
                }

                break;
            }

            case 1: {

                // Colours come from the SplashFragment reached through the holder's owner chain:
                // black text with scale-up when focused, white text with scale-down otherwise.
                if (b) {
                    ((CountryViewHolder) mHolder).countryName.setTextColor(((SplashFragment) ((CountryViewHolder) mHolder).owner.owner).getResources().getColor(R.color.black));
                    ((CountryViewHolder) mHolder).countryCode.setTextColor(((SplashFragment) ((CountryViewHolder) mHolder).owner.owner).getResources().getColor(R.color.black));

                    CommonUtils.scaleUp(view);
                } else {
                    ((CountryViewHolder) mHolder).countryName.setTextColor(((SplashFragment) ((CountryViewHolder) mHolder).owner.owner).getResources().getColor(R.color.white));
                    ((CountryViewHolder) mHolder).countryCode.setTextColor(((SplashFragment) ((CountryViewHolder) mHolder).owner.owner).getResources().getColor(R.color.white));

                    CommonUtils.scaleDown(view);
                }

                break;
            }

            case 2: {

                // Here mHolder is the dialog and mOwner the row layout whose background toggles
                // between the star colour and transparent.
                RelativeLayout parent = (RelativeLayout) mOwner;

                Resources resources = ((CustomDialogFragment) mHolder).hostActivity.getResources();

                if (b) {
                    parent.setBackgroundColor(resources.getColor(R.color.background_star_color));
                } else {
                    parent.setBackgroundColor(resources.getColor(R.color.transparent));
                }

                break;
            }

            case 4: {

                // requireContext throws IllegalStateException if the plans fragment is not
                // attached when focus changes.
                if (b) {
                    ((FeatureHolder) mHolder).textView.setTextColor(((PlansFragment) ((FeatureHolder) mHolder).adapter.owner)
                            .requireContext().getResources().getColor(R.color.white));
                } else {
                    ((FeatureHolder) mHolder).textView.setTextColor(((PlansFragment) ((FeatureHolder) mHolder).adapter.owner)
                            .requireContext().getResources().getColor(R.color.logout_btn_bg_color));
                }
                break;
            }

            case 5: {

                if (b) {
                    ((DurationHolder) mHolder).textView.setBackground(((PlansFragment) ((DurationHolder) mHolder).adapter.owner).getResources().getDrawable(R.drawable.duration_focused_state));
                    ((DurationHolder) mHolder).textView.setTextColor(((PlansFragment) ((DurationHolder) mHolder).adapter.owner).getResources().getColor(R.color.white));
                } else {

                    // On focus loss the duration at the fragment's selectedPosition keeps the
                    // confirm drawable with black text, while the others return to the normal
                    // drawable with white text. For example, with selectedPosition 1, item 1 stays
                    // highlighted and item 0 resets.
                    if (((PlansFragment) ((DurationHolder) mHolder).adapter.owner).selectedPosition == ((DurationHolder) mHolder).getAdapterPosition()) {

                        ((DurationHolder) mHolder).textView.setBackground(((PlansFragment) ((DurationHolder) mHolder).adapter.owner).getResources().getDrawable(R.drawable.bg_action_button_confirm_focused));
                        ((DurationHolder) mHolder).textView.setTextColor(((PlansFragment) ((DurationHolder) mHolder).adapter.owner).getResources().getColor(R.color.black));
                    } else {

                        ((DurationHolder) mHolder).textView.setBackground(((PlansFragment) ((DurationHolder) mHolder).adapter.owner).getResources().getDrawable(R.drawable.ic_duration_normal));
                        ((DurationHolder) mHolder).textView.setTextColor(((PlansFragment) ((DurationHolder) mHolder).adapter.owner).getResources().getColor(R.color.white));
                    }
                }
                break;
            }

            case 6: {

                // The overlay's visibility follows focus; GONE also removes it from layout.
                if (b) {
                    ((PaymentOptionHolder) mHolder).focusOverlay.setVisibility(View.VISIBLE);
                } else {
                    ((PaymentOptionHolder) mHolder).focusOverlay.setVisibility(View.GONE);
                }
                break;
            }

            case 7: {

                Context context = ((DeviceViewHolder) mHolder).adapter.context;

                // With a null context nothing changes, and the button keeps its previous colour.
                if (context != null) {
                    ((DeviceViewHolder) mHolder).logoutButton.setTextColor(b ?
                            context.getResources().getColor(R.color.black) :
                            context.getResources().getColor(R.color.logout_btn_bg_color));
                }
                break;
            }

            default: {

                AppLogger.log("CardPresenter1", "hasFocus" + b);

                // The banner play button can take focus only after a dot has gained focus; losing
                // focus makes it unfocusable again. The dot drawable switches between plain and
                // red.
                if (!b) {
                    ((MainActivity) ((DotIndicatorPresenter) mHolder).context).bannerPlayButton.setFocusable(false);
                    view.setBackground(((ViewGroup) mOwner).getContext().getResources().getDrawable(R.drawable.solid_dot));
                } else {
                    ((MainActivity) ((DotIndicatorPresenter) mHolder).context).bannerPlayButton.setFocusable(true);
                    ((MainActivity) ((DotIndicatorPresenter) mHolder).context).addToBingeListLayout.setBackgroundResource(R.drawable.bg_tv_watchlist_button_normal);
                    view.setBackground(((ViewGroup) mOwner).getContext().getResources().getDrawable(R.drawable.solid_dot_red));
                }

                // The row listener gets every focus change, when one is set; the banner image URL
                // is logged only when the tag is a Banner.
                if (((DotIndicatorPresenter) mHolder).rowEntry != null) {
                    if (view.getTag() instanceof Banner) {
                        AppLogger.log("CardPresenter1", "onItemActionListener banner" + ((Banner) view.getTag()).getImageUrl());
                    }
                    ((DotIndicatorPresenter) mHolder).rowEntry.onFocusChanged(view, b);
                }

                break;
            }
        }
    }
}
