/*
 * Receives the result of a like or unlike request sent from a CardClickListener and applies it to
 * the card and its holder. On success it takes the new state from the response text, not from the
 * action that was sent. It then writes the card's liked value, updates the icon through
 * setLikeState and shows a toast. On failure it shows a toast and logs the error message.
 */
package app.carousel;

import android.widget.Toast;

import com.evberen.ott.utils.AppLogger;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Card;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class LikeUnlikeCallback implements UserManager.UserCallback {
    public final Card card;
    public final CardViewHolder holder;
    public final ReelsAdapter adapter;

    public LikeUnlikeCallback(Card card, CardViewHolder holder, ReelsAdapter adapter) {
        this.card = card;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        Toast.makeText(adapter.context, "Failed to perform action", Toast.LENGTH_SHORT).show();
        AppLogger.log("FailureLikeUnlike", "onFailure: onFailureCalled " +
                (error != null ? error.getMessage() : null));
    }

    @Override
    public void onSuccess(Object result) {
        String response = (String) result;
        // When the card's liked value is null, nothing changes and the icon keeps its current
        // state.
        if (card.getMetadata().getIsUserLiked().getValue() != null) {
            // A null response throws here.
            Intrinsics.checkNotNull(response);

            // Only a response containing "successfully liked" marks the card liked.
            // Any other success text is treated as an unlike.
            if (StringsKt.contains(response, "successfully liked", false)) {
                card.getMetadata().getIsUserLiked().setValue("true");
                holder.setLikeState(true);
                Toast.makeText(adapter.context, "Successfully liked", Toast.LENGTH_SHORT).show();
            } else {
                card.getMetadata().getIsUserLiked().setValue("false");
                holder.setLikeState(false);
                Toast.makeText(adapter.context, "Successfully Unliked", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
