/*
 * Routes clicks from a dialog shown over the player to player actions, with the integer type
 * choosing which button tags a given dialog responds to. Buttons are told apart by comparing their
 * tag with localized strings read from the owner's fragment. Before acting, each matched branch
 * sets the fragment's isPollingStopped flag. It then shows active sessions, starts the
 * upgrade-plan package flow, or leaves through the host activity's back action. The upgrade flow
 * reports back through a DialogResultCallback bound to the same owner.
 */
package app.player;

import android.widget.Button;

import app.analytics2.PlanType;
import app.dialogs.DialogActionListener;

import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.utils.OttSdkUtils;

import video.laminar.tv.chaupal.android.R;

public class ButtonActionHandler implements DialogActionListener {
    public final int type;
    public final StreamStatusCallback owner;

    /**
     * The type is fixed at construction, so one handler instance serves only one dialog variant.
     */
    public ButtonActionHandler(StreamStatusCallback owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onButtonClick(Button button, Object payload) {
        // Type 0 handles view-active-screens, upgrade and close; type 1 handles view and close;
        // type 2 handles upgrade and close; any other value handles close only.
        switch (type) {
            case 0:
                if (button.getTag().equals(owner.fragment.getString(R.string.view_active_screens))) {
                    // Only this view-active-screens path hides the overlay and the recommendations
                    // first, and it casts the host to PlayerActivity, so type 0 needs that host.
                    owner.fragment.hideOverlay();
                    ((PlayerActivity) owner.fragment.hostActivity).hideRecommendations();
                    owner.fragment.isPollingStopped = true;
                    ExoPlayerFragment.showActiveSessions(owner.fragment, owner.fragment.contentUrl);
                } else if (button.getTag().equals(owner.fragment.getString(R.string.upgrade_plan))) {
                    owner.fragment.isPollingStopped = true;
                    // The result of this fetch goes to DialogResultCallback, which either backs
                    // out of the player or reloads it.
                    OttSdkUtils.getActivePaymentPackages(owner.fragment.hostActivity, PlanType.UPGRADE_PLAN,
                            "Player_Page", new DialogResultCallback(owner));
                } else if (button.getTag().equals(owner.fragment.getString(R.string.close_screen))) {
                    owner.fragment.isPollingStopped = true;
                    owner.fragment.hostActivity.onBackPressed();
                }
                break;

            case 1:
                if (button.getTag().equals(owner.fragment.getString(R.string.view_active_screens))) {
                    owner.fragment.isPollingStopped = true;
                    ExoPlayerFragment.showActiveSessions(owner.fragment, owner.fragment.contentUrl);
                } else if (button.getTag().equals(owner.fragment.getString(R.string.close_screen))) {
                    owner.fragment.isPollingStopped = true;
                    owner.fragment.hostActivity.onBackPressed();
                }
                break;

            case 2:
                if (button.getTag().equals(owner.fragment.getString(R.string.upgrade_plan))) {
                    owner.fragment.isPollingStopped = true;
                    OttSdkUtils.getActivePaymentPackages(owner.fragment.hostActivity, PlanType.UPGRADE_PLAN,
                            "Player_Page", new DialogResultCallback(owner));
                } else if (button.getTag().equals(owner.fragment.getString(R.string.close_screen))) {
                    owner.fragment.isPollingStopped = true;
                    owner.fragment.hostActivity.onBackPressed();
                }
                break;

            default:
                // An unmatched tag does nothing and leaves the polling flag unchanged.
                if (button.getTag().equals(owner.fragment.getString(R.string.close_screen))) {
                    owner.fragment.isPollingStopped = true;
                    owner.fragment.hostActivity.onBackPressed();
                }
        }
    }

    @Override
    public void onDismiss() {
    }
}
