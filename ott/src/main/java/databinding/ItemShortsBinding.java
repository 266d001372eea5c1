/*
 * Keeps direct references to the views of one inflated item_shorts layout, so the shorts code
 * reads them without repeated lookups. The constructor resolves each view once by id from the
 * root, and inflate inflates the layout and wraps it in ItemShortsBindingImpl, which carries the
 * bindable state.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import video.laminar.tv.chaupal.android.R;

/**
 * Binding of layout item_shorts (one shorts card): the views the shorts code reads, looked up once.
 */
public abstract class ItemShortsBinding extends ViewDataBinding {
    public final FrameLayout contentFrame;
    public final StyledPlayerView playerView;
    public final ImageView thumbnail;
    public final ProgressBar progressBar;
    public final View clickBlocker;
    public final TextView titleText;
    public final TextView subtitleText;
    public final CardView firstFocusFrame;
    public final LinearLayout likeLayout;
    public final ImageView likeIcon;
    public final CardView secondFocusFrame;
    public final Button followButton;
    public final CardView thirdFocusFrame;
    public final ImageView debouncedView;

    protected ItemShortsBinding(View root) {
        // No binding component and zero observable fields are passed, so the base class watches no
        // observables for this layout.
        super((Object) null, root, 0);
        // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
        contentFrame = (FrameLayout) root;
        // findViewById gives null for an id absent from the layout, so any of these fields is null
        // if the layout lacks that view.
        playerView = root.findViewById(R.id.player_view);
        thumbnail = root.findViewById(R.id.thumbnail);
        progressBar = root.findViewById(R.id.progress_bar);
        clickBlocker = root.findViewById(R.id.click_blocker);
        titleText = root.findViewById(R.id.title_text);
        subtitleText = root.findViewById(R.id.subtitle_text);
        // This frame is the view with id like_image_card.
        firstFocusFrame = root.findViewById(R.id.like_image_card);
        likeLayout = root.findViewById(R.id.like_layout);
        likeIcon = root.findViewById(R.id.like_icon);
        secondFocusFrame = root.findViewById(R.id.second_focus_frame);
        followButton = root.findViewById(R.id.follow_button);
        thirdFocusFrame = root.findViewById(R.id.third_focus_frame);
        debouncedView = root.findViewById(R.id.debounced_view);
    }

    public static ItemShortsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, LayoutInflater.inflate returns the parent instead of the new
        // layout, and that view becomes the root here.
        return new ItemShortsBindingImpl(inflater.inflate(R.layout.item_shorts, parent, attachToParent));
    }
}
