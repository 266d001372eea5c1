/*
 * Receives the result of a follow request for the card id it was built with. On success it sets
 * the holder's button to the following text, shows a toast and marks every adapter item whose
 * subtitle4 equals that id as followed. It then asks the adapter to redraw the other rows. On
 * failure it shows a toast chosen by whether a user is logged in.
 */
package app.carousel;

import android.widget.Toast;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Card;

import kotlin.jvm.internal.Intrinsics;

import video.laminar.tv.chaupal.android.R;

public final class FollowCallback implements UserManager.UserCallback {
    public final int cardId;
    public final ReelsAdapter adapter;
    public final CardViewHolder holder;

    public FollowCallback(CardViewHolder holder, ReelsAdapter adapter, int cardId) {
        this.holder = holder;
        this.adapter = adapter;
        this.cardId = cardId;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // A non-null com.evberen.ottsdk.OttSDK.getInstance().getPreferenceManager().getLoggedUser() selects the request-failed message; null selects the login prompt.
        if (com.evberen.ottsdk.OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null) {
            Toast.makeText(adapter.context, R.string.follow_request_failed, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(adapter.context, R.string.login_to_follow, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(Object result) {
        String response = (String) result;
        holder.binding.followButton.setText(adapter.context.getString(R.string.following));

        Toast.makeText(adapter.context, R.string.successfully_followed, Toast.LENGTH_SHORT).show();

        // Update the isUserFollowing status
        int size = adapter.items.size();
        for (int i = 0; i < size; i++) {
            // Several cards can share an id, so cardId 42 updates every item whose subtitle4 is
            // "42".
            if (Intrinsics.areEqual(((Card) adapter.items.get(i)).getDisplay().getSubtitle4(), String.valueOf(cardId))) {
                ((Card) adapter.items.get(i)).getMetadata().getIsUserFollowing().setValue("true");
            }
        }

        // The holder's own row is left out because its text was set above. Example: with the
        // holder at 3, the first call refreshes rows 0 to 2 and the second starts at row 4.
        adapter.notifyItemRangeChanged(0, holder.getAdapterPosition());
        adapter.notifyItemRangeChanged(holder.getAdapterPosition() + 1, adapter.items.size());
    }
}
