package androidx.fragment.app;

import android.view.View;
import android.widget.Button;

import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioCapabilitiesReceiver;

import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.utils.IRecyclerView;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OnRecyclerItemListener;
import com.evberen.ott.utils.StreamListener;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.stream.Stream;
import com.evberen.ottsdk.model.stream.StreamResponse;

import app.analytics2.ScreenType;
import app.details.SectionLoadCallback;
import app.dialogs.DialogActionListener;
import app.payment.PackageFetchCallback;
import app.payment.PlanPaymentCallback;
import app.payment.PlansFragment;
import app.payment.SubscriptionPaymentCallback;
import app.player.PlayerControlsHolder;
import app.player.PlayerRunnable;
import app.tv.cards.HoverCardView;
import app.tv.ui.MenuFragment;
import listeners.ActionListener;

/**
 * One callback class for several of the app's screens, which the code shrinker moved into this package: {@code target}
 * is the object it works for, {@code kind} the case (0 where the caller gives none).
 * <ul>
 * <li>try-again actions of error states: 2 reloads the section, 3 to 5 reload the plans; 1 is a failure popup
 * that needs nothing back;</li>
 * <li>a hover card's live preview stream, the TV menu's item clicks, the player's HDMI audio changes;</li>
 * <li>the controller of the player's controls row ({@link #updateLiveControls}, {@link #updateRecordButton},
 * {@link #resetProgress}).</li>
 * </ul>
 */
public final class ScreenCallbacks implements ActionListener, DialogActionListener, StreamListener, OnRecyclerItemListener, AudioCapabilitiesReceiver.Listener {
    public final Object target;
    public final int kind;

    public ScreenCallbacks(Object target) {
        this(target, 0);
    }

    public ScreenCallbacks(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAction() {
        switch (kind) {
            case 2:
                ((SectionLoadCallback) target).fragment.loadContent();
                break;
            case 3:
                PlansFragment.retryLoadPlans(((PackageFetchCallback) target).fragment);
                break;
            case 4:
                PlansFragment.retryLoadPlans(((SubscriptionPaymentCallback) target).fragment);
                break;
            case 5:
                PlansFragment.retryLoadPlans(((PlanPaymentCallback) target).fragment);
                break;
            default:
                break;
        }
    }

    @Override
    public void onButtonClick(Button button, Object data) {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onStreamUpdated(String streamUrl, boolean fromFetchStream) {
    }

    /**
     * The hover card plays the first stream that has a URL; an error answer plays nothing.
     */
    @Override
    public void onStreamResult(Object data) {
        if (data instanceof StreamResponse && ((StreamResponse) data).getStreams() != null) {
            for (Stream stream : ((StreamResponse) data).getStreams()) {
                if (stream.getUrl() != null) {
                    ((HoverCardView) target).startPlayback(stream.getUrl());
                    return;
                }
            }
        }
    }

    /**
     * A TV menu entry opens its page, as the side menu does.
     */
    @Override
    public void onItemClick(IRecyclerView parent, View clickedView, int position) {
        MenuFragment fragment = (MenuFragment) target;
        Menu menu = (Menu) fragment.menuItems.get(position);
        NavigationHelper.showFragmentForMenu(fragment.activity, menu.getTargetType(), menu, ScreenType.SECTION_SCREEN, "", "", "", "");
    }

    @Override
    public void onItemSelected(IRecyclerView parent, View clickedView, int position, int previousPosition) {
    }

    @Override
    public void onItemLongClick(IRecyclerView parent, View clickedView, int position) {
    }

    /**
     * The player's audio output changed (HDMI): the player is asked to play again with it, on the main thread.
     */
    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        ((ExoPlayerFragment) target).mainHandler.post(new PlayerRunnable(this, 2));
    }

    /**
     * A new item is bound: the progress the holder tracked belongs to the old one.
     */
    public void resetProgress() {
        PlayerControlsHolder holder = (PlayerControlsHolder) target;
        holder.lastTick = -1;
        holder.durationMs = -1;
    }

    /**
     * Live content offers "go live"; start-over is offered for live content that is not restricted; restricted
     * content and special clips cannot be sought.
     */
    public void updateLiveControls(boolean isLive, boolean isRestricted, boolean isSpecialClip, String mediaUrl) {
        PlayerControlsHolder holder = (PlayerControlsHolder) target;
        holder.goLiveButton.setVisibility(isLive ? View.VISIBLE : View.GONE);
        holder.startOverButton.setVisibility(isLive && !isRestricted ? View.VISIBLE : View.GONE);
        holder.seekBar.setEnabled(!isRestricted && !isSpecialClip);
    }

    /**
     * The record button shows the programme's recording state: not offered, already recorded, or scheduled.
     */
    public void updateRecordButton(boolean show, String state) {
        PlayerControlsHolder holder = (PlayerControlsHolder) target;
        if ("REC_NOT_SUPPORT".equals(state)) {
            holder.recButton.setVisibility(View.GONE);
            holder.recLabel.setVisibility(View.GONE);
            return;
        }
        holder.recButton.setVisibility(View.VISIBLE);
        holder.recLabel.setVisibility(View.VISIBLE);
        holder.recButton.setBackground("REC_ALREADY".equals(state) ? holder.recordedBg
                : "REC_PROGRESS".equals(state) ? holder.scheduledBg : holder.recButtonBg);
        holder.recButton.setSelected(show);
    }
}
