/*
 * Changes how a button or text looks when it gains or loses focus, with kind choosing the target
 * on the owner. Kind 0 shows the "just say" text only while focused. Kinds 1 and 2 turn the
 * try-again and back-to-home button text black when focused and white otherwise. Any other kind
 * does the same for the sign-out button of a user-profiles fragment and scales the view up or
 * down. The owner is stored as Object and cast per kind, so the kind must match the owner's actual
 * type.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import com.evberen.ott.utils.CommonUtils;

import video.laminar.tv.chaupal.android.R;

public class FocusColorListener implements View.OnFocusChangeListener {
    public final Object owner;
    public final int kind;

    public FocusColorListener(BaseContentFragment owner, int kind)
    {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
            switch (kind) {
                case 0: {
                    BaseContentFragment fragment = (BaseContentFragment) owner;
                    if (hasFocus) {
                        fragment.justSayText.setVisibility(View.VISIBLE);
                    } else {
                        fragment.justSayText.setVisibility(View.GONE);
                    }
                    break;
                }
                case 1: {
                    BaseContentFragment fragment = (BaseContentFragment) owner;
                    Activity activity = fragment.activity;
                    // A detached fragment has no activity, so the color change is skipped rather
                    // than reading its resources.
                    if (activity != null) {
                        int textColor = activity.getResources().getColor(hasFocus ? R.color.black : R.color.white);
                        fragment.tryAgainButton.setTextColor(textColor);
                    }
                    break;
                }
                case 2: {
                    BaseContentFragment fragment = (BaseContentFragment) owner;
                    int textColor = fragment.activity.getResources().getColor(hasFocus ? R.color.black : R.color.white);
                    fragment.backToHomeButton.setTextColor(textColor);
                    break;
                }
                default: {
                    UserProfilesFragment fragment1 = (UserProfilesFragment) owner;
                    Activity activity = fragment1.activity;
                    if (activity != null) {
                        int textColor = activity.getResources().getColor(hasFocus ? R.color.black : R.color.white);
                        fragment1.signOutButton.setTextColor(textColor);
                    }
                    if (hasFocus) {
                        CommonUtils.scaleUp(view);
                    } else {
                        CommonUtils.scaleDown(view);
                    }
                    break;
                }
            }
    }
}
