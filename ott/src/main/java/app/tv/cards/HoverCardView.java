/*
 * Expandable video card that may start a preview and then animates to a new height when its
 * selected state changes. setSelected always cancels any pending hide and releases the player
 * first. For a selected card with a valid position and a logged-in user, it either fetches a live
 * stream URL through StreamUtils or plays the first hover element keyed previewUrl or
 * previewStreamUrl. The target height is 2.5 times margin_default_166 for a selected card with a
 * position, and margin_default_166 otherwise. A HeightAnimator applies that height after a 250 ms
 * delay, and the focus overlay background comes from the owning ExpandableCardPresenter's
 * drawables.
 */
package app.tv.cards;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import app.cards.ExpandableVideoCard;
import app.cards.HeightAnimator;
import app.ui.SectionFragment;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ott.utils.StreamUtils;
import com.evberen.ottsdk.model.Card;

import java.util.List;

import video.laminar.tv.chaupal.android.R;

public class HoverCardView extends ExpandableVideoCard {
    public final ExpandableCardPresenter owner;

    public HoverCardView(ExpandableCardPresenter owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        int frameWidth = parentFrame.getWidth();
        cancelPendingHide();
        releasePlayer();
        int integer;

        if (selected) {
            int intValue = position;
            // A position of -1 means no card index: the card skips all preview work and keeps the
            // base height.
            if (intValue != -1) {
                Object obj = cards.get(intValue);
                if (OttSdkUtils.getOrCreatePreferenceManager(getContext()).getLoggedUser() != null && obj instanceof Card) {
                    Card card = (Card) obj;
                    // A card counts as live when its target page attributes carry a non-empty
                    // isLive value. The stream is fetched only when MainActivity's current browse
                    // fragment is a SectionFragment, and the target path is passed for all three
                    // path arguments.
                    if (card != null && card.getTarget() != null && card.getTarget().getPageAttributes() != null && card.getTarget().getPageAttributes().getIsLive() != null && !card.getTarget().getPageAttributes().getIsLive().isEmpty()) {
                        String targetPath = card.getTarget().getPath();
                        String path = card.getTarget().getPath();
                        releasePlayer();
                        cancelPendingHide();
                        MainActivity mainActivity = getContext() instanceof MainActivity ? (MainActivity) getContext() : null;
                        if ((getContext() instanceof MainActivity) && (((MainActivity) getContext()).getCurrentBrowseFragment() instanceof SectionFragment)) {
                            StreamUtils.fetchStreamUrl(card, mainActivity, targetPath, path, path, "", "", new androidx.fragment.app.ScreenCallbacks(HoverCardView.this));
                        }
                    } else if (card.getHover() != null && card.getHover().getElements() != null) {
                        List<Card.HoverElement> elements = card.getHover().getElements();
                        if (!elements.isEmpty()) {
                            // Scans the elements in order and stops at the first one with a
                            // non-empty value and a key of previewUrl or previewStreamUrl,
                            // ignoring case, so at most one playback starts.
                            for (int i = 0; i < elements.size(); i++) {
                                if (elements.get(i) != null) {
                                    Card.HoverElement hoverElement = elements.get(i);
                                    if (!TextUtils.isEmpty(hoverElement.getKey()) && !TextUtils.isEmpty(hoverElement.getValue()) && (hoverElement.getKey().equalsIgnoreCase("previewUrl") || hoverElement.getKey().equalsIgnoreCase("previewStreamUrl"))) {
                                        startPlayback(hoverElement.getValue());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                // Example: if margin_default_166 resolves to 100 px, the selected height is 250
                // px, truncated to int.
                integer = (int) (getResources().getDimension(R.dimen.margin_default_166) * 2.5);
            } else {
                integer = (int) getResources().getDimension(R.dimen.margin_default_166);
            }
            titleText.setTextColor(getResources().getColor(R.color.white));
        } else {
            integer = (int) getResources().getDimension(R.dimen.margin_default_166);
            movieImage.setVisibility(View.VISIBLE);
            expandImage.setVisibility(View.GONE);
            titleText.setTextColor(getResources().getColor(R.color.white_60));

        }

        if (currentCard != null && currentCard.getTarget() != null && currentCard.getTarget().getPageAttributes() != null) {
            currentCard.getTarget().getPageAttributes().getLImage();
        }
        if (currentCard != null && currentCard.getDisplay() != null) {
            currentCard.getDisplay().getImageUrl();
        }

        // The height animation starts 250 ms later on the main thread. frameWidth is read
        // before any change.
        new Handler(Looper.getMainLooper()).postDelayed(new HeightAnimator(this, frameWidth, integer, selected), 250);
        findViewById(R.id.focus_overlay).setBackground(selected ? owner.focusedDrawable : owner.defaultStateDrawable);
    }

}
