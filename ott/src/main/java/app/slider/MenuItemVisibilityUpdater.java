/*
 * Shows or hides one menu row's texts and buttons as a deferred UI update while the slider is
 * expanded. All views and the target visibility are captured at construction. run applies them
 * only if fragment.expanded is still true when it executes, so a collapse before then leaves the
 * row untouched. Which extra views change depends on the row's tags and title text, and on flags
 * the fragment holds such as hidePlanButton.
 */
package app.slider;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.evberen.ott.utils.AppConfig;

import video.laminar.tv.chaupal.android.R;

public final class MenuItemVisibilityUpdater implements Runnable {
    public final SliderFragment fragment;
    public final RelativeLayout menuItemLayout;
    public final int visibility;
    public final RecyclerView.LayoutParams layoutParams;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView tagText;
    public final TextView userNameText;
    public final Button subscribeButton;
    public final Button upgradeButton;

    public MenuItemVisibilityUpdater(SliderFragment fragment, RelativeLayout menuItemLayout, int visibility, RecyclerView.LayoutParams layoutParams,
                                     TextView titleText, TextView subtitleText, TextView tagText,
                                     TextView userNameText, Button subscribeButton, Button upgradeButton) {
        this.fragment = fragment;
        this.menuItemLayout = menuItemLayout;
        this.visibility = visibility;
        this.layoutParams = layoutParams;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.tagText = tagText;
        this.userNameText = userNameText;
        this.subscribeButton = subscribeButton;
        this.upgradeButton = upgradeButton;
    }

    @Override
    public void run() {
        if (fragment.expanded) {
            menuItemLayout.setVisibility(visibility);
            // The width is set to the margin_default_160 dimension whatever visibility was
            // requested, by changing the captured params object in place.
            layoutParams.width = (int) fragment.getResources().getDimension(R.dimen.margin_default_160);
            titleText.setVisibility(visibility);
            subtitleText.setVisibility(visibility);


            // A row counts as the user-name row if either the title or the tag view carries the
            // tag userName, compared ignoring case. For that row the fragment's subtext follows as
            // well, but only when a user is logged in.
            if ((titleText.getTag() != null && titleText.getTag().toString().equalsIgnoreCase("userName")) ||
                    (tagText.getTag() != null && tagText.getTag().toString().equalsIgnoreCase("userName"))) {
                userNameText.setVisibility(visibility);


                if (fragment.loggedUser != null) {
                    fragment.menuSubtext.setVisibility(visibility);
                }
            }

            // Subscribe and Upgrade rows are matched by exact, case-sensitive title text. For them
            // the button takes the requested visibility and the title is always set to GONE, even
            // when the requested visibility is VISIBLE.
            if (titleText.getText().toString().equals("Subscribe") || titleText.getText().toString().equals("Upgrade")) {
                subscribeButton.setVisibility(visibility);
                titleText.setVisibility(View.GONE);
            }
            // The upgrade button changes only when upgrades are enabled in config and
            // hidePlanButton is set. UserPackageCallback sets that flag for a user holding a
            // package without the gold-plan attribute.
            if (AppConfig.upgradeEnabled) {
                if (fragment.hidePlanButton) {
                    upgradeButton.setVisibility(visibility);
                }
            }
            // The slide-in animation runs on the title even when the title was just hidden.
            titleText.startAnimation(AnimationUtils.loadAnimation(fragment.getContext(), R.anim.slide_in_left_menu_name));
        }
    }
}
