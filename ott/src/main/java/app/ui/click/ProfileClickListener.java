package app.ui.click;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.model.Card;

import app.analytics2.ContentType;
import app.analytics2.ScreenType;
import app.payment.PlanAdapter;
import app.payment.PlansFragment;
import app.player.TrackSelectionDialog;
import app.ui.UserProfilesFragment;
import home.BannerPagerAdapter;
import home.BottomTemplateCallback;
import home.ClearFlagRunnable;

/**
 * Click on an item of a list owner; kind picks the owner: 1 the watch-now button of a home banner
 * page (BannerPagerAdapter), 2 the continue button of a profile's PIN dialog (UserProfilesFragment;
 * position is the profile id), 3 a duration of the plans page (PlanAdapter), 4 the cancel button of
 * the track selection dialog. position is the item's position (or id) in its owner.
 */
public final class ProfileClickListener implements View.OnClickListener {
    public final Object owner;
    public final int position;
    public final int kind;

    public ProfileClickListener(Object owner, int position, int kind) {
        this.owner = owner;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                BannerPagerAdapter adapter = (BannerPagerAdapter) owner;
                Card card = (Card) adapter.cards.get(position);
                // The banner stops scrolling by itself while its target opens.
                adapter.autoScrolling = true;
                new Handler().postDelayed(new ClearFlagRunnable(this), 1000L);
                String template = card.getTemplate();
                String path = card.getTarget().getPath();
                if (template != null && !template.isEmpty()) {
                    OttSdkUtils.getBottomTemplateInfo2((Activity) adapter.context, template, path,
                            new BottomTemplateCallback(this, card, "Banner"));
                } else if (card.getTarget().getPageType() != null
                        && ContentType.fromValue(card.getTarget().getPageType()).equals(ContentType.Player)) {
                    NavigationHelper.openSectionPlayer((FragmentActivity) adapter.context, "Banner", "", path, null);
                } else {
                    NavigationHelper.navigateToPage((FragmentActivity) adapter.context, card.getTarget().getPageType(), card,
                            ScreenType.BANNERS, "Banner", card.getDisplay().getTitle(), card.getDisplay().getTitle());
                }
                return;
            }
            case 2: {
                // The four PIN boxes make the PIN the profile is activated with.
                UserProfilesFragment fragment = (UserProfilesFragment) owner;
                String pin = fragment.firstInput.getText().toString() + fragment.secondInput.getText()
                        + fragment.thirdInput.getText() + fragment.fourthInput.getText();
                UserProfilesFragment.activateProfile(fragment, position, pin);
                return;
            }
            case 3: {
                PlanAdapter adapter = (PlanAdapter) owner;
                // The old and the new row are rebound so both repaint.
                PlansFragment plans = (PlansFragment) adapter.owner;
                plans.selectedPosition = position;
                adapter.notifyDataSetChanged();
                // the tab's duration: the plans list is rebuilt with that duration's packages
                plans.defaultDuration = plans.durations.get(position).getCode();
                plans.buildPackageList();
                plans.showPackages(plans.packageResponses);
                return;
            }
            case 4:
                ((TrackSelectionDialog) owner).dialog.dismiss();
                return;
            default:
        }
    }
}
