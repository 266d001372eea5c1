/*
 * Binds one Card to an item view of the shorts list and wires up its controls. bind sets the like
 * icon from the card's liked flag and the follow button text from its following flag. It also
 * parses a numeric id from the card's subtitle4 for follow requests. It installs click listeners
 * for content, like, follow and debounce actions, and focus listeners for three frames. It then
 * pushes the card, the adapter and the adapter position into the generated binding and runs the
 * pending bindings at once. LikeUnlikeCallback calls setLikeState after a request succeeds, and
 * the follow callbacks change the button text through the public binding field.
 */
package app.carousel;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ottsdk.model.Card;

import databinding.ItemShortsBinding;
import databinding.ItemShortsBindingImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import androidx.core.content.ContextCompat;

import video.laminar.tv.chaupal.android.R;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public final ReelsAdapter adapter;
    public final ItemShortsBinding binding;
    /**
     * Fallback id used when subtitle4 is null or not an integer; the static block sets it to 0.
     */
    public static final int defaultPosition;

    public CardViewHolder(ReelsAdapter adapter, ItemShortsBinding view) {
        super(view.getRoot());
        this.adapter = adapter;
        this.binding = view;
    }

    /**
     * Both states use the same drawable; only the tint differs: a blue color filter when liked and
     * none otherwise.
     */
    public final void setLikeState(boolean isLiked) {
        if (isLiked) {
            binding.likeIcon.setImageResource(R.drawable.ic_shorts_like);
            binding.likeIcon.setColorFilter(ContextCompat.getColor(adapter.context, R.color.facebook_blue));
        } else {
            binding.likeIcon.setImageResource(R.drawable.ic_shorts_like);
            binding.likeIcon.clearColorFilter();
        }
    }

    public final void bind(Card model) {
        // Content frame clicks go to a type 0 CardClickListener.
        binding.contentFrame.setOnClickListener(new CardClickListener(adapter, this, model));

        // When the metadata, the liked flag or its value is null, the icon is shown as not liked.
        setLikeState(false);
        if (model.getMetadata() != null && model.getMetadata().getIsUserLiked() != null) {
            String isLikedValue = model.getMetadata().getIsUserLiked().getValue();
            if (isLikedValue != null) {
                // The match is exact and case-sensitive, so "True" leaves the icon unliked.
                if (Intrinsics.areEqual(isLikedValue, "true")) {
                    setLikeState(true);
                } else {
                    setLikeState(false);
                }
            }
        }

        binding.clickBlocker.setOnClickListener(ClickActionListener.noOp);
        binding.titleText.setText(model.getDisplay().getTitle());
        binding.subtitleText.setText(model.getDisplay().getSubtitle6());
        // ItemClickListener receives the follow state as this mutable holder, so the listener and
        // the holder share one flag object.
        Ref.BooleanRef stat = new Ref.BooleanRef();

        // Assuming the metadata, isUserFollowing, and value might be null
        Card.Metadata metadata = model.getMetadata();
        Boolean isUserFollowing = false;

        if (metadata != null) {
            Card.KeyValue followingStatus = metadata.getIsUserFollowing();
            if (followingStatus != null && followingStatus.getValue() != null) {
                // parseBoolean ignores case and treats any other text as false, so "TRUE" gives
                // true and "yes" gives false.
                isUserFollowing = Boolean.parseBoolean(followingStatus.getValue());
            }
        }

        stat.element = isUserFollowing;

        // Set button text based on follow status
        if (stat.element) {
            binding.followButton.setText(binding.followButton.getResources().getString(R.string.following));
        } else {
            binding.followButton.setText(binding.followButton.getResources().getString(R.string.follow));
        }

        // Get card id
        String subtitle4 = model.getDisplay().getSubtitle4();
        int cardid = defaultPosition;

        // Example: subtitle4 "42" gives id 42, while null or "abc" leaves defaultPosition, 0.
        if (subtitle4 != null) {
            Integer parsedId = StringsKt.toIntOrNull(subtitle4);
            if (parsedId != null) {
                cardid = parsedId; // auto-unboxing from Integer to int
            }
        }

        // Set click listener for follow button
        binding.followButton.setOnClickListener(new ItemClickListener(cardid, adapter, stat, this));
        // Like taps go to a type 1 CardClickListener, which sends the like or unlike request for
        // this card.
        binding.likeLayout.setOnClickListener(new CardClickListener(model, this, adapter));
        binding.debouncedView.setOnClickListener(ClickActionListener.debounce);

        // Set focus listeners for various views
        binding.firstFocusFrame.setOnFocusChangeListener(new FocusColorListener(adapter, 0));
        binding.secondFocusFrame.setOnFocusChangeListener(new FocusColorListener(adapter, 1));
        binding.thirdFocusFrame.setOnFocusChangeListener(new FocusColorListener(adapter, 2));

        // Update data binding with the model, adapter, and position
        ItemShortsBindingImpl binding = (ItemShortsBindingImpl) this.binding;
        binding.model = model;
        synchronized (binding) {
            binding.dirtyFlags |= 2L;  // Flag update
        }
        binding.notifyPropertyChanged(3);
        binding.requestRebind();

        // Set adapter and position
        binding.adapter = adapter;
        synchronized (binding) {
            binding.dirtyFlags |= 8L;  // Flag update
        }
        binding.notifyPropertyChanged(2);
        binding.requestRebind();

        // The position read here stays in the binding until the next bind, even if items move.
        binding.position = getAdapterPosition();
        synchronized (binding) {
            binding.dirtyFlags |= 4L;  // Flag update
        }
        binding.notifyPropertyChanged(4);
        binding.requestRebind();

        // Run the pending bindings immediately
        binding.executePendingBindings();
    }

    static {
        defaultPosition = 0;
    }
}
