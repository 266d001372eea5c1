/*
 * Listens to one reel's ExoPlayer and forwards its events to analytics and to the reel's views.
 * Play-when-ready changes and playback states are copied into shared fields on ReelPlayerHelper,
 * and each callback reads the other's stored value. Analytics objects are looked up through
 * ReelFragmentHolder on every event. Playback state also switches the thumbnail and progress bar,
 * and the ended state pauses the reel and scrolls the list onward.
 */
package player

import analytics.YuppAnalytics
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import app.carousel.ReelsAdapter
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.evberen.ott.utils.AppConfig
import com.evberen.ott.utils.AppLogger
import kotlin.math.roundToInt
import com.google.android.exoplayer2.Player
class PlayerEventListener(
    @JvmField val playerView: StyledPlayerView,
    @JvmField val position: Int?,
    @JvmField val host: ReelsAdapter,
    @JvmField val thumbnail: ImageView,
    @JvmField val progressBar: ProgressBar
) :
    Player.Listener {


    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        // setnullHolder keeps the last change reason and isLooping keeps the last playWhenReady
        // value. onPlaybackStateChanged reads both, so it reports state only after at least one
        // play-when-ready change has arrived.
        ReelPlayerHelper.setnullHolder = reason
        ReelPlayerHelper.isLooping = playWhenReady
        ReelFragmentHolder.get().playerAnalytics
        // currentIndex holds the last playback state stored by onPlaybackStateChanged, so that
        // stored state is reported again here with the new playing flag.
        if (ReelPlayerHelper.setnullHolder !=null && ReelPlayerHelper.currentIndex!=null ) {
            ReelFragmentHolder.get().playerAnalytics.playing = ReelPlayerHelper.isLooping
            ReelFragmentHolder.get().playerAnalytics.updatePlaybackState(ReelPlayerHelper.currentIndex!!)
        }

    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {

    }

    // Called when an error occurs during playback
    override fun onPlayerError(error: PlaybackException) {
        if (error != null) {
            Log.d("ErrorPlayer", "12345678 "+ error.errorCodeName)
        } else {
            Log.e("ErrorPlayer", "PlaybackException is null")
        }
    }

    // Called when the ExoPlayer play/pause state has changed
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (AppConfig.appFilteringForWatchlist) {
            if (isPlaying) {
                val playerInstance = playerView.getPlayer()
                if (playerInstance != null && (playerView.getPlayer() as ExoPlayer).videoFormat != null) {
                    // Divides bits per second by a million and scales by 1024, so a 2,000,000 bps
                    // stream gives 2.0 * 1024 = 2048.
                    val videoBitRateInMb =
                        ((playerView.getPlayer() as ExoPlayer).videoFormat!!.bitrate / 1E6f * 1024).roundToInt()

                    ReelFragmentHolder.get().videoAnalytics
                    ReelFragmentHolder.get().videoAnalytics.setBitrate(videoBitRateInMb)

                    ReelFragmentHolder.get().playerAnalytics
                    ReelFragmentHolder.get().playerAnalytics.updateBitrate(videoBitRateInMb)
                }
            }


            ReelFragmentHolder.get().playerAnalytics
            // The playing flag is sent only once some playback state has been stored.
            if (ReelPlayerHelper.currentIndex !=null ) {
                ReelFragmentHolder.get().playerAnalytics.playing = isPlaying
            }

        }

    }


    override fun onPlayerErrorChanged(error: PlaybackException?) {
        Log.d("ErrorPlayer", "12345678" + error?.errorCodeName)
        AppLogger.logError("ReelsMediaDecoderIssue", "Player Error "+error +".cause?.message")
        ReelFragmentHolder.get().playerAnalytics
        // A cleared error, or one with no cause message, is reported as an empty string.
        ReelFragmentHolder.get().playerAnalytics.reportError(error?.cause?.message ?: "")
    }


    override fun onPlaybackStateChanged(playbackState: Int) {

        // The state is stored before anything else so that onPlayWhenReadyChanged can report it
        // later.
        ReelPlayerHelper.currentIndex = playbackState
        if (playerView.getPlayer() != null  ) {
            ReelFragmentHolder.get().playerAnalytics
            if (ReelPlayerHelper.setnullHolder !=null ) {
                ReelFragmentHolder.get().playerAnalytics.playing = ReelPlayerHelper.isLooping
                ReelFragmentHolder.get().playerAnalytics.updatePlaybackState(playbackState)
            }
        }

        // ended
        if (playbackState == 4) {
            // Without a list position, nothing is rewound or scrolled, but the ended state is
            // still reported below. With a position, the reel is left paused at its start before
            // the list moves to the next item.
            if (position != null) {
                (playerView.getPlayer() as ExoPlayer).seekTo(0)
                (playerView.getPlayer() as ExoPlayer).pause()
                // Move the reels list on to the next item
                host.fragment.recyclerView.smoothScrollToPosition(position + 1)

                val fragment = host.fragment
                fragment.videoAnalytics
                fragment.videoAnalytics
                val tracker = YuppAnalytics.tracker
                // Clearing trackerEnabled keeps a repeated ended event from stopping the tracker twice.
                if (tracker != null && YuppAnalytics.trackerEnabled) {
                    tracker.release()
                    YuppAnalytics.trackerEnabled = false
                }
                fragment.playerAnalytics
                fragment.playerAnalytics.onPlaybackEnded()
                AppLogger.logError("ReelsMediaDecoderIssue", "Player Reached Ended state")
            }

            ReelFragmentHolder.get().playerAnalytics
            ReelFragmentHolder.get().playerAnalytics.updatePlaybackState(playbackState)

                if (playerView.getPlayer() != null) {

                }
        }
        // buffering
        if (playbackState == 2) {
            // Buffering hides the thumbnail and shows the progress bar, and the ready branch below
            // hides both.
            thumbnail.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
            ReelFragmentHolder.get().playerAnalytics
            ReelFragmentHolder.get().playerAnalytics.updatePlaybackState(playbackState)
        }
        // ready
        if (playbackState == 3) {
            progressBar.visibility =
                View.GONE
            thumbnail.visibility = View.GONE
        }

        // Duration is recorded only when the player is ready with playWhenReady set, so a reel
        // that is prepared but not meant to play does not report it.
        if (playbackState == 3 && (playerView.getPlayer() as ExoPlayer).playWhenReady) {
            ReelFragmentHolder.get().videoAnalytics
            // ExoPlayer gives a negative value for an unknown duration, so any value not above
            // zero is sent as 0.
            ReelFragmentHolder.get().videoAnalytics.setDuration((if ((playerView.getPlayer() as ExoPlayer).duration > 0) (playerView.getPlayer() as ExoPlayer).duration else 0L).toLong())
            thumbnail.visibility = View.GONE
            ReelFragmentHolder.get().playerAnalytics
            ReelFragmentHolder.get().playerAnalytics.updatePlaybackState(playbackState)

        }

    }


}
