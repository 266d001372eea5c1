/*
 * Handles two kinds of card click, chosen by the constructor that built the listener: the
 * adapter-first constructor sets type 0 and the card-first one sets type 1. Type 0 checks that its
 * adapter, holder, card and the adapter's clickListener are non-null, and throws if any is null.
 * Type 1 toggles the like: it reads the card's liked value and asks the SDK user manager to like
 * or unlike the card's target path. A LikeUnlikeCallback then updates the card and the holder's
 * icon.
 */
package app.carousel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Card;

import kotlin.jvm.internal.Intrinsics;

public final class CardClickListener implements View.OnClickListener {

    /**
     * CardViewHolder.bind uses this constructor for the like layout, which gives type 1.
     */
    public CardClickListener(Card card, CardViewHolder holder, ReelsAdapter adapter) {
        this.type = 1;
        this.card = card;
        this.holder = holder;
        this.adapter = adapter;
    }

    /**
     * CardViewHolder.bind uses this constructor for the content frame, which gives type 0.
     */
    public CardClickListener(ReelsAdapter adapter, CardViewHolder holder, Card card) {
        this.type = 0;
        this.adapter = adapter;
        this.holder = holder;
        this.card = card;
    }

    public final int type;
    public final Card card;
    public final CardViewHolder holder;
    public final ReelsAdapter adapter;

    @Override
    public final void onClick(View view) {
        // Any type other than 0 takes the like or unlike branch.
        switch (type) {
            case 0:
                ReelsAdapter clickAdapter = adapter;
                RecyclerView.ViewHolder viewHolder = this.holder;
                Card model = card;
                Intrinsics.checkNotNullParameter(clickAdapter, "this$0");
                Intrinsics.checkNotNullParameter(viewHolder, "this$1");
                Intrinsics.checkNotNullParameter(model, "$model");
                Intrinsics.checkNotNull(clickAdapter.clickListener);
                viewHolder.getAdapterPosition();
                return;
            default:
                Card model1 = card;
                CardViewHolder cardHolder = holder;
                ReelsAdapter cardAdapter = adapter;
                Intrinsics.checkNotNullParameter(model1, "$model");
                Intrinsics.checkNotNullParameter(cardHolder, "this$0");
                Intrinsics.checkNotNullParameter(cardAdapter, "this$1");
                // Metadata, the liked flag and its value must all be non-null, otherwise the click
                // sends no request.
                if (model1.getMetadata() != null &&
                        model1.getMetadata().getIsUserLiked() != null &&
                        model1.getMetadata().getIsUserLiked().getValue() != null) {
                    // The match is exact and case-sensitive: "true" sends "unlike", while "false"
                    // or any other text, such as "TRUE", sends "like".
                    String action = model1.getMetadata().getIsUserLiked().getValue().equals("true") ?
                            "unlike" : "like";

                    // When the card has no target path, no request is sent and the icon stays as
                    // it is.
                    if (model1.getTarget().getPath() != null) {
                        String path = model1.getTarget().getPath();
                        // The icon does not change here; LikeUnlikeCallback updates the card's
                        // value and the holder's icon only after the request returns.
                        OttSDK.getInstance().getUserManager().likeUnlikeContent(action, path,
                                new LikeUnlikeCallback(model1, cardHolder, cardAdapter));
                    }
                }
                return;
        }
    }
}
