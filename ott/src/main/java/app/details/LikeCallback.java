/*
 * Applies the result of sending a like or dislike on the details page. The reaction given at
 * construction is stored on the fragment only on success. A value of 1 plays the like animation
 * and resets the dislike icon, -1 does the reverse, and any other value resets both icons. On
 * failure the fragment's userReaction and icons stay unchanged.
 */
package app.details;

import com.evberen.ott.utils.AppConfig;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.User.UserManager;

import video.laminar.tv.chaupal.android.R;

public class LikeCallback implements UserManager.UserCallback {
    public final SectionDetailsFragment fragment;
    public final int reaction;

    public LikeCallback(SectionDetailsFragment fragment, int reaction) {
        this.fragment = fragment;
        this.reaction = reaction;
    }

    @Override
    public void onSuccess(Object data) {
        String response = (String) data;
        fragment.userReaction = reaction;
        if (reaction == 1) {
            fragment.playLikeAnimation();
            fragment.dislikeIcon.setImageResource(R.drawable.dislike_icon_normal);
        } else if (reaction == -1) {
            fragment.playDislikeAnimation();
            fragment.likeIcon.setImageResource(R.drawable.like_icon_normal);
        } else {
            fragment.dislikeIcon.setImageResource(R.drawable.dislike_icon_normal);
            fragment.likeIcon.setImageResource(R.drawable.like_icon_normal);
        }
        Device device = AppConfig.device;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        Device device = AppConfig.device;
    }
}
