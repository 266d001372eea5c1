/*
 * Adds an inline video preview to the card: the card_expand layout supplies a poster, an expand
 * image and a player container. The card can build an ExoPlayer, show it in a PlayerView inside
 * that container, and post a HeartbeatTask for a given entitlement id. startPlayback builds the
 * player once and posts the task on the card's handler. releasePlayer tears the player down and
 * clears the stream and card state, and the static collapse wraps releasePlayer, removes the
 * posted task and brings back the expand image. The poster fade depends on the attached flag and
 * the image's alpha.
 */
package app.cards;

import static com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_FIT;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.evberen.ott.OttApplication;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.stream.StreamResponse;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import app.player2.HeartbeatTask;
import common.ChannelHolder;
import util.StringUtils;
import video.laminar.tv.chaupal.android.R;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableVideoCard extends androidx.leanback.widget.BaseCardView {
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow. fadeInMovieImage uses it to
     * choose between animating now and waiting for the attach callback.
     */
    public boolean attached;
    /**
     * releasePlayer and collapse both clear this flag; nothing in this class sets it to true.
     */
    public boolean playbackActive = false;
    /**
     * releasePlayer clears this together with currentCard whenever it tears down a player.
     */
    public StreamResponse streamResponse;
    public int position = -1;
    /**
     * Created with the no-argument Handler constructor, so it runs posted tasks on the Looper of
     * the thread that built the card. startPlayback posts the heartbeat task here and
     * cancelPendingHide removes it.
     */
    public final Handler handler = new Handler();
    public Card currentCard = null;
    /**
     * Holds the most recently posted HeartbeatTask so it can be removed from the handler. Each
     * startPlayback call overwrites it.
     */
    public Runnable pendingHideRunnable;
    public FrameLayout parentFrame;
    public FrameLayout playerContainer;
    public static final int NO_FLAGS = 0;
    public PlayerView playerView;
    public FrameLayout epgIndicatorLayout;
    public int tagBackground;
    public TextView rankingText;
    public TextView topRankText;
    public RelativeLayout topRankTag;
    public AppCompatTextView cardTag;
    public AppCompatTextView badge;
    public AppCompatTextView duration;
    public ImageView movieImage;
    public ImageView expandImage;
    public ProgressBar seekProgress;
    public ViewGroup infoField;
    public TextView titleText;
    public ImageView partnerLogo;
    public ImageView premiumLayout;
    public ExoPlayer player;
    /**
     * setCardsList appends to this list and nothing here clears it, so repeated calls add up.
     */
    public List cards = new ArrayList();

    public ExpandableVideoCard(Context context) {
        super(context, null, R.attr.imageCardViewStyle);

        /* Make focusable */
        setFocusable(true);
        setFocusableInTouchMode(true);

        // Inflating with this card as the root attaches the layout's views to it, which is what
        // lets the findViewById calls below resolve.
        LayoutInflater.from(getContext()).inflate(R.layout.card_expand, this);

        TypedArray styledAttributes = getContext().obtainStyledAttributes(null, R.styleable.lbImageCardView,
                R.attr.imageCardViewStyle, R.style.Widget_Leanback_ImageCardView);

        parentFrame = findViewById(R.id.parent_frame_layout);
        playerContainer = findViewById(R.id.player_container);
        epgIndicatorLayout = findViewById(R.id.epg_indicator_layout);
        tagBackground = R.drawable.tags_rounded_corners;
        rankingText = findViewById(R.id.tvRaking);
        topRankText = findViewById(R.id.topRank);
        topRankTag = findViewById(R.id.topRankTag);

        cardTag = findViewById(R.id.card_tag);
        // Clears whatever background the layout gave the tag, the badge and the duration views.
        cardTag.setBackgroundDrawable(null);
        badge = findViewById(R.id.badge);
        badge.setBackgroundDrawable(null);
        duration = findViewById(R.id.duration);
        duration.setBackgroundDrawable(null);

        movieImage = (ImageView) findViewById(R.id.card_movie_image);
        // This second image is the one collapse makes visible again when the preview ends.
        expandImage = (ImageView) findViewById(R.id.card_movie_image_expand);

        /* make the image invisible if no image is present.*/
        if (null == movieImage.getDrawable()) {
            // INVISIBLE keeps the poster's space in the layout until setMovieImage supplies a
            // drawable.
            movieImage.setVisibility(View.INVISIBLE);
        }
        seekProgress = findViewById(R.id.marker_seekProgressBar);
        infoField = (ViewGroup) findViewById(R.id.info_field);
        titleText = (TextView) findViewById(R.id.card_movie_title);
        partnerLogo = (ImageView) findViewById(R.id.partner_logo);

        if (null == partnerLogo.getDrawable()) {
            partnerLogo.setVisibility(View.INVISIBLE);
        }

        premiumLayout = findViewById(R.id.premium_layout);
        ImageView premiumRightIcon = findViewById(R.id.premium_right_icon);

        // Returns the TypedArray to the framework pool; it must not be read after this call.
        styledAttributes.recycle();

    }

    public static void collapse(ExpandableVideoCard expandableVideoCard) {
        // The steps run in this order: the window's keep-screen-on flag is cleared, the player is
        // released, the queued task is removed, and the expand image is shown. The container is
        // hidden here as well, so it ends up GONE even when no player was ever built and
        // releasePlayer did nothing.
        if (expandableVideoCard.playerView != null)
            ((Activity) (expandableVideoCard.playerView.getContext())).getWindow()
                    .clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The screen-on flag is cleared on the window of the PlayerView's context, which must be
        // an Activity for the cast to hold.
        expandableVideoCard.releasePlayer();
        expandableVideoCard.cancelPendingHide();
        expandableVideoCard.playbackActive = false;
        expandableVideoCard.expandImage.setVisibility(View.VISIBLE);
        if (expandableVideoCard.playerContainer != null) {
            expandableVideoCard.playerContainer.setVisibility(View.GONE);
        }
    }

    private void setPlayerView(View view) {

        if (view == null || getContext() == null) return;
        // startPlayback passes playerContainer itself. View.findViewById returns the view when its
        // own id matches, so this resolves back to that same container.
        FrameLayout playerContainer = view.findViewById(R.id.player_container);
        if (playerView != null) {
            // An existing PlayerView whose video surface is a SurfaceView is kept, and nothing is
            // inflated or replaced.
            if (playerView.getVideoSurfaceView() instanceof SurfaceView) {
                return;
            }
        }
        // Inflating with attachToRoot false applies the container's layout params without adding
        // the view. The view is added only after removeAllViews has cleared any old child.
        playerView = (PlayerView) LayoutInflater.from(getContext()).inflate(R.layout.player_exo_surface, playerContainer, false);
        playerContainer.removeAllViews();
        playerView.setResizeMode(RESIZE_MODE_FIT);
        playerView.setShutterBackgroundColor(getResources().getColor(R.color.fragment_player_background_color));
        // The preview shows no playback controls, and it keeps the screen on while the PlayerView
        // is displayed.
        playerView.setUseController(false);
        playerView.setKeepScreenOn(true);

        playerContainer.addView(playerView);

    }

    public final void cancelPendingHide() {
        // removeCallbacks only drops the task if it has not run yet. Nulling the field lets later
        // calls skip this step.
        if (pendingHideRunnable != null) {
            handler.removeCallbacks(pendingHideRunnable);
            pendingHideRunnable = null;
        }
    }

    public final void fadeInMovieImage() {
        // Alpha is zeroed in both cases. When the card is detached, the attach callback finishes
        // the fade later.
        movieImage.setAlpha(0f);
        if (attached) {
            movieImage.animate().alpha(1f)
                    .setDuration(movieImage.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    public ImageView getExpandImageView() {
        return expandImage;
    }

    /**
     * Returns the card's image view.
     */
    public final ImageView getMovieImageView() {
        return movieImage;
    }

    /**
     * Returns the card's partner logo view.
     */
    public final ImageView getPartnerLogoImageView() {
        return partnerLogo;
    }

    /**
     * Returns the card's premium layout view.
     */
    public final ImageView getPremiumLayout() {
        return premiumLayout;
    }

    /**
     * Returns the card's raking view.
     */
    public final TextView getRakingTextView() {
        return rankingText;
    }

    /**
     * Returns the card's top ranking view.
     */
    public final RelativeLayout getTopRankingView() {
        return topRankTag;
    }

    public final void updateTitleVisibility() {
        // Nothing in this class sets infoField back to VISIBLE, so a non-empty title after an
        // empty one shows only the title and the tag.
        if (!TextUtils.isEmpty(titleText.getText())) {
            titleText.setVisibility(View.VISIBLE);
            cardTag.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
            infoField.setVisibility(View.GONE);
            cardTag.setVisibility(View.GONE);
        }
    }

    public final void startPlayback(String playableEntitlementId) {
        // A null or empty id returns before any player is built or any task is posted.
        if (playableEntitlementId == null || playableEntitlementId.equalsIgnoreCase(""))
            return;
        // A task that is still queued is removed so only the new one runs. The field itself is
        // overwritten further down.
        if (pendingHideRunnable != null) {
            handler.removeCallbacks(pendingHideRunnable);
        }
        // The player is built only when none exists, so later calls with other ids reuse the same
        // player and container. releasePlayer sets the reference to null, so the next call after
        // it builds a fresh player.
        if (player == null && getContext() != null) {
            DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(getContext(),
                    new DefaultExtractorsFactory());

            OttApplication application = OttApplication.instance;
            DefaultRenderersFactory settings = new DefaultRenderersFactory(getContext());
            // Mode 0 is ExoPlayer's EXTENSION_RENDERER_MODE_OFF, so only the built-in renderers
            // are created.
            settings.setExtensionRendererMode(0);
            ExoPlayer.Builder builder = new ExoPlayer.Builder(getContext(), settings);
            builder.setMediaSourceFactory(mediaSourceFactory);
            player = builder.build();
            // The PlayerView is created lazily inside playerContainer the first time a player
            // exists.
            if (playerView == null && playerContainer != null) {
                setPlayerView(playerContainer);
            }
            if (playerView != null) {
                playerView.setPlayer(player);
                playerView.setErrorMessageProvider(new ChannelHolder(18));
                playerView.hideController();
            }
            if (playerContainer != null) {
                // The container is shown only at the moment the player is built, and collapse or
                // releasePlayer hides it again.
                playerContainer.setVisibility(View.VISIBLE);
            }

        }
        pendingHideRunnable = new HeartbeatTask(this,
                playableEntitlementId, 14);

        // A delay of 0 runs the task on the handler's next message loop pass, not inline.
        handler.postDelayed(pendingHideRunnable, 0);

        if (player != null) {
            // The listener is added on every call, including when the player already existed, so
            // each startPlayback registers one more PlayerListener on the same player.
            player.addListener(new PlayerListener(this));
        }
    }

    /**
     * Sets the ranking text of the card.
     *
     * If the given Boolean value is true, the rank goes to the top rank view, zero-padded when it
     * has a single digit; otherwise it goes to the ranking view. It is shown, the other hidden.
     *
     * @param rank Rank of the card
     * @param isShowRanking Boolean to use the top rank view.
     */
    public void setRanking(String rank, boolean isShowRanking) {
        // A null or empty rank leaves both ranking views exactly as the previous call left them.
        if (rank != null && !rank.isEmpty()) {

            if (isShowRanking) {
                // Only one-character ranks get the "0" prefix: "7" is padded, while "12" is shown
                // unchanged.
                if (rank.length() == 1)
                    rank = StringUtils.prefixWith("0", rank);
                topRankText.setText(rank);
                topRankTag.setVisibility(View.VISIBLE);
                rankingText.setVisibility(View.GONE);
            } else {
                rankingText.setText(rank);
                rankingText.setVisibility(View.VISIBLE);
                topRankTag.setVisibility(View.GONE);
            }
        }
    }

    public final void releasePlayer() {
        // Calling this when no player exists changes nothing, including visibility and the stream
        // and card fields.
        if (player != null) {
            // Playback is paused, then stopped and its items cleared, before release frees the
            // player's resources. The reference is then set to null because a released ExoPlayer
            // cannot be used again, and startPlayback checks for null to build a new one.
            player.setPlayWhenReady(false);
            player.stop();
            player.clearMediaItems();
            player.release();
            player = null;
            playerContainer.setVisibility(View.GONE);
            playerView.setVisibility(View.GONE);

            playbackActive = false;
            streamResponse = null;
            currentCard = null;
        }
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false lets the framework apply alpha to this card without an offscreen layer.
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;

        // Alpha 0 means a fade was requested while the card was detached, so it runs now.
        if (movieImage.getAlpha() == 0f) {
            fadeInMovieImage();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        // Cancelling and forcing alpha 1 keeps a detached card from holding a transparent poster,
        // so attaching it again shows the poster without a fade.
        movieImage.animate().cancel();
        movieImage.setAlpha(1f);
        super.onDetachedFromWindow();
    }

    /**
     * Set the card's title.
     */
    public void setCardTitle(CharSequence title) {
        if (titleText == null) {
            return;
        }

        // An empty or null title hides the title and the whole info field and leaves the card tag
        // as it was.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
            infoField.setVisibility(View.GONE);
        }
    }

    public void setCardsList(List<Card> cardsList) {
        cards.addAll(cardsList);
    }

    /**
     * Sets the background of the info area of the card.
     */
    public void setInfoAreaBackground(Drawable drawable) {
        if (infoField != null) {
            infoField.setBackground(drawable);
        }
    }

    /**
     * Sets the background color of the info area of the card.
     */
    public void setInfoAreaBackgroundColor(int color) {
        if (infoField != null) {
            infoField.setBackgroundColor(color);
        }
    }

    /**
     * Sets the card's movie drawable.
     */
    public void setMovieImage(Drawable drawable) {
        if (movieImage != null) {
            movieImage.setImageDrawable(drawable);
            // A null drawable stops any running fade and restores alpha 1 before the view is
            // hidden.
            if (drawable == null) {
                movieImage.animate().cancel();
                movieImage.setAlpha(1f);
                movieImage.setVisibility(View.INVISIBLE);
            } else {
                movieImage.setVisibility(View.VISIBLE);
                fadeInMovieImage();
            }
        }
    }

    /**
     * Sets the card's partner logo drawable.
     */
    public void setPartnerImage(Drawable drawable) {
        // Only the drawable changes here. A logo made INVISIBLE in the constructor stays hidden
        // until other code shows it.
        partnerLogo.setImageDrawable(drawable);
    }
}
