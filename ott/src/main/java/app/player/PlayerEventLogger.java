/*
 * Listens to ExoPlayer player, renderer, media-source and DRM callbacks, but acts on only three of
 * them. A downstream format change updates two bitrate fields by track type. It then reports their
 * sum in thousands to the optional analytics object, and copies the sum as text, with the player
 * fragment's last URL, into the attached overlay. Metadata that arrives during playback is written
 * to the error log through logMetadata. When tracks change, the metadata of the first selected
 * track that carries any is logged the same way. The two bitrate fields persist across calls, so
 * each report combines the latest values seen for different track types.
 */
package app.player;

import android.util.Log;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;
import com.google.android.exoplayer2.metadata.id3.ApicFrame;
import com.google.android.exoplayer2.metadata.id3.CommentFrame;
import com.google.android.exoplayer2.metadata.id3.GeobFrame;
import com.google.android.exoplayer2.metadata.id3.Id3Frame;
import com.google.android.exoplayer2.metadata.id3.PrivFrame;
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame;
import com.google.android.exoplayer2.metadata.id3.UrlLinkFrame;
import com.google.common.collect.ImmutableList;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import events.UiEventListener;
import analytics.YuppAnalytics;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Format;

/** Player listener that logs metadata and forwards load values to the player UI. */
public class PlayerEventLogger
    implements Player.Listener, com.google.android.exoplayer2.audio.AudioRendererEventListener, com.google.android.exoplayer2.video.VideoRendererEventListener, com.google.android.exoplayer2.source.MediaSourceEventListener, com.google.android.exoplayer2.drm.DrmSessionEventListener {

  /**
   * Tag for every Log.e call in this class, so all of its output can be filtered under one name in
   * Logcat.
   */
  private static final String TAG = "EventLogger";

  static {
    NumberFormat timeFormat = NumberFormat.getInstance(Locale.US);
    timeFormat.setMinimumFractionDigits(2);
    timeFormat.setMaximumFractionDigits(2);
    timeFormat.setGroupingUsed(false);
  }
  
  /**
   * Stays null until it is assigned from outside. While it is null, onDownstreamFormatChanged
   * still updates the overlay but sends nothing to analytics.
   */
  public YuppAnalytics analytics;
  /**
   * Bitrate last seen for track types 0 and 2. Together with discontinuityOffset it forms the
   * reported sum, and both fields keep their values between format changes.
   */
  public int contentOffset = 0;
  /**
   * Bitrate last seen for track type 1. It is zeroed whenever a type-0 format arrives.
   */
  public int discontinuityOffset = 0;
  
  /**
   * Receives the combined value as text through its overlay. It may be null, and then only
   * analytics is updated.
   */
  public UiEventListener fragment;
  
  /**
   * Only the callbacks are kept. O casts them to ExoPlayerFragment, so they must be one at
   * runtime.
   */
  public PlayerEventLogger(com.google.android.exoplayer2.trackselection.DefaultTrackSelector sdkPlayer, UiEventListener fragment) {
    // The track selector argument is neither stored nor used.
    this.fragment = fragment;
  }
  /**
   * Reads only trackType and trackFormat.bitrate from the load data, and ignores eventTime and
   * mediaPeriodId. For example, a type-1 format at 128,000 followed by a type-2 format at
   * 2,000,000 leaves the fields at 2,000,000 and 128,000. Analytics then gets 2128 and the overlay
   * text is "2128000".
   */
  @Override
public void onDownstreamFormatChanged(
        int eventTime,
        com.google.android.exoplayer2.source.MediaSource.MediaPeriodId mediaPeriodId,
        com.google.android.exoplayer2.source.MediaLoadData loadEventInfo) {
    // The b value chooses the update. 0 replaces contentOffset and resets discontinuityOffset. 1
    // replaces only discontinuityOffset. 2 replaces contentOffset and keeps the discontinuity. Any
    // other value changes nothing but still reports the position.
    if (loadEventInfo.trackType == 0) {
        // Type 0 writes the same field as type 2, so whichever of the two arrived last wins.
        contentOffset = loadEventInfo.trackFormat.bitrate;
        // Clearing the second field means a type-0 format alone sets the sum until a type-1 format
        // follows.
        discontinuityOffset = 0;
    } else if (loadEventInfo.trackType == 1) {
        discontinuityOffset = loadEventInfo.trackFormat.bitrate;
    } else if (loadEventInfo.trackType == 2) {
        // Unlike type 0, this branch leaves the type-1 value in place, so the sum keeps both
        // values.
        contentOffset = loadEventInfo.trackFormat.bitrate;
    }

    // The sum is divided by 1000 with truncation. For example, 12,345 + 2,000 = 14,345 reports 14.
    int position = contentOffset + discontinuityOffset;
    if (analytics != null) {
        // Integer division truncates toward zero, so any sum below 1000 reports 0.
        analytics.setBitrate(position / 1000);
    }

    if (fragment != null) {
        // The untruncated sum is stored as decimal text, for example "14345".
        String url = "";
        url = url + "" + position;
        
        ExoPlayerFragment playerFragment = (ExoPlayerFragment) fragment;
        // The overlay is looked up on every call rather than cached, so an overlay attached later
        // receives the next format change.
        PlaybackOverlayFragment overlayFragment = playerFragment.adController;
        // The value and lastUrl are stored only when an overlay is attached. Otherwise they are
        // dropped.
        if (overlayFragment != null) {
            String lastUrl = playerFragment.lastUrl;
            // Both fields are overwritten each time, so the overlay holds only the latest sum and
            // URL, with no history.
            overlayFragment.mediaMetaValue = url;
            overlayFragment.mediaMetaUrl = lastUrl;
        }
    }
}


  /**
   * Called by the player with metadata from the playing stream. The output goes to Logcat only,
   * and nothing is forwarded to the fragment or to analytics.
   */
  @Override
  public void onMetadata(Metadata metadata) {
    // Metadata is logged at error level, bracketed by opening and closing lines.
    Log.e(TAG, "onMetadata [");
    logMetadata(metadata, "  ");
    Log.e(TAG, "]");
  }

  @Override
  public void onTracksChanged(Tracks tracks) {
    ImmutableList trackGroups = tracks.getGroups();
    for (int i = 0; i < trackGroups.size(); i++) {
      Tracks.Group trackGroup = (Tracks.Group) trackGroups.get(i);
      for (int j = 0; j < trackGroup.length; j++) {}
    }
    // If no selected track has non-empty metadata, this stays false and nothing is logged.
    boolean haveMetadata = false;
    // The scan stops at the first track where f[j] is true and whose metadata has entries. Only
    // that track is logged.
    for (int i = 0; !haveMetadata && i < trackGroups.size(); i++) {
      Tracks.Group trackGroup = (Tracks.Group) trackGroups.get(i);
      for (int j = 0; !haveMetadata && j < trackGroup.length; j++) {
        // Unselected tracks are skipped even when their formats carry metadata.
        if (trackGroup.isTrackSelected(j)) {
          Metadata metadata = trackGroup.getTrackFormat(j).metadata;
          if (metadata != null && metadata.length() > 0) {
            // The four-space prefix sets these lines apart from the two-space lines written by
            // onMetadata.
            logMetadata(metadata, "    ");
            haveMetadata = true;
          }
        }
      }
    }
  }

  /**
   * metadata must be non-null. Each entry is logged on one line, and entries of unlisted types are
   * skipped. The specific ID3 frame types are checked before Id3Frame because they are subclasses
   * of it. If the order were reversed, they would log only their id.
   */
  public final void logMetadata(Metadata metadata, String prefix) {
    // Entries are logged in index order. An empty Metadata logs nothing between the bracket lines
    // of onMetadata.
    for (int i = 0; i < metadata.length(); i++) {
      Metadata.Entry entry = metadata.get(i);
      if (entry instanceof TextInformationFrame) {
        TextInformationFrame textInformationFrame = (TextInformationFrame) entry;
        // Each line starts with the ID3 frame id, followed by the fields that frame type carries,
        // as in "id: value=text".
        Log.e(TAG, prefix + String.format("%s: value=%s", textInformationFrame.id, textInformationFrame.value));
      } else if (entry instanceof UrlLinkFrame) {
        UrlLinkFrame urlLinkFrame = (UrlLinkFrame) entry;
        Log.e(TAG, prefix + String.format("%s: url=%s", urlLinkFrame.id, urlLinkFrame.url));
      } else if (entry instanceof PrivFrame) {
        PrivFrame privFrame = (PrivFrame) entry;
        Log.e(TAG, prefix + String.format("%s: owner=%s", privFrame.id, privFrame.owner));
      } else if (entry instanceof GeobFrame) {
        GeobFrame geobFrame = (GeobFrame) entry;
        Log.e(TAG, prefix + String.format("%s: mimeType=%s, filename=%s, description=%s",
            geobFrame.id, geobFrame.mimeType, geobFrame.filename, geobFrame.description));
      } else if (entry instanceof ApicFrame) {
        ApicFrame apicFrame = (ApicFrame) entry;
        // Only the picture's MIME type and description are logged, not its image bytes.
        Log.e(TAG, prefix + String.format("%s: mimeType=%s, description=%s", apicFrame.id, apicFrame.mimeType, apicFrame.description));
      } else if (entry instanceof CommentFrame) {
        CommentFrame commentFrame = (CommentFrame) entry;
        Log.e(TAG, prefix + String.format("%s: language=%s, description=%s",
            commentFrame.id, commentFrame.language, commentFrame.description));
      } else if (entry instanceof Id3Frame) {
        Id3Frame id3Frame = (Id3Frame) entry;
        // Any other ID3 frame logs only its id.
        Log.e(TAG, prefix + String.format("%s", id3Frame.id));
      } else if (entry instanceof EventMessage) {
        // EventMessage holds an emsg box from an MP4 or DASH stream. Its message data bytes are
        // not logged.
        EventMessage eventMessage = (EventMessage) entry;
        // The %d specifier needs e to be an integral type, or String.format throws
        // IllegalFormatConversionException.
        Log.e(TAG, prefix + String.format("EMSG: scheme=%s, id=%d, value=%s",
            eventMessage.schemeIdUri, eventMessage.id, eventMessage.value));
      }
    }
  }

  /**
   * All remaining callbacks are intentionally empty.
   */
  @Override
  public void onLoadStarted(int eventTime,com.google.android.exoplayer2.source.MediaSource.MediaPeriodId mediaPeriodId,com.google.android.exoplayer2.source.LoadEventInfo loadEventInfo,com.google.android.exoplayer2.source.MediaLoadData mediaLoadData
     ) {}
  @Override
  public void onDroppedFrames(int index,long positionMs
    ) {}
  @Override
  public void onDeviceVolumeChanged(int eventTime,boolean shuffleModeEnabled
  ) {}
  @Override
  public void onPlayerStateChanged(boolean playWhenReady,int reason
   ) {}
  @Override
  public void onAudioInputFormatChanged(Format format
    ) {}
  @Override
  public void onAudioAttributesChanged(com.google.android.exoplayer2.audio.AudioAttributes cueGroup
   ) {}
  @Override
  public void onRenderedFirstFrame(Object output,long renderTimeMs
  ) {}
  @Override
  public void onMediaMetadataChanged(MediaMetadata mediaMetadata
 ) {}
  @Override
  public void onRepeatModeChanged(int playbackState
   ) {}
  @Override
  public void onRenderedFirstFrame(
    ) {}
  @Override
  public void onTrackSelectionParametersChanged(com.google.android.exoplayer2.trackselection.TrackSelectionParameters tracks
  ) {}
  @Override
  public void onAudioCodecError(Exception error
   ) {}
  @Override
  public void onPositionDiscontinuity(Player.PositionInfo oldPosition,Player.PositionInfo newPosition,int reason
) {}
  @Override
  public void onCues(List textCues
  ) {}
  
  @Override
  public void onUpstreamDiscarded(int eventTime,com.google.android.exoplayer2.source.MediaSource.MediaPeriodId mediaPeriodId,com.google.android.exoplayer2.source.MediaLoadData mediaLoadData
   ) {}
  @Override
  public void onAudioPositionAdvancing(long totalLoadTimeMs
  ) {}
  @Override
  public void onAudioInputFormatChanged(Format format, com.google.android.exoplayer2.decoder.DecoderReuseEvaluation decoderReuseEvaluation
   ) {}
  @Override
  public void onDeviceInfoChanged(com.google.android.exoplayer2.DeviceInfo audioAttributes
  ) {}
  @Override
  public void onVideoInputFormatChanged(Format format, com.google.android.exoplayer2.decoder.DecoderReuseEvaluation decoderReuseEvaluation
   ) {}
  @Override
  public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata
) {}
  @Override
  public void onAudioSinkError(Exception cause
) {}
  @Override
  public void onVideoCodecError(Exception cause
  ) {}
  
  @Override
  public void onPlayWhenReadyChanged(boolean playWhenReady,int playbackState
   ) {}
  @Override
  public void onTimelineChanged(Timeline timeline,int reason
  ) {}

    /**
     * Empty, so the batched event callback adds nothing. The individual callbacks are the only
     * hooks this class acts on.
     */
    @Override
    public void onEvents(Player player, Player.Events events) {

    }

    /**
     * Completed loads leave the bitrate fields unchanged. Only a downstream format change writes
     * them.
     */
    @Override
  public void onLoadCompleted(int eventTime,com.google.android.exoplayer2.source.MediaSource.MediaPeriodId mediaPeriodId,com.google.android.exoplayer2.source.LoadEventInfo loadEventInfo,com.google.android.exoplayer2.source.MediaLoadData mediaLoadData
  ) {}
  @Override
  public void onVideoSizeChanged(com.google.android.exoplayer2.video.VideoSize videoSize
  ) {}
  @Override
  public void onSurfaceSizeChanged(int eventTime,int discontinuityReason
   ) {}
  @Override
  public void onIsLoadingChanged(boolean tracksChanged
   ) {}
  @Override
  public void onAudioUnderrun(int eventTime,long totalBytesLoaded,long bitrateEstimate
  ) {}
  @Override
  public void onPlaybackSuppressionReasonChanged(int trackType
   ) {}
  /**
   * Playback errors reach this listener but, unlike metadata, are not logged.
   */
  @Override
  public void onPlayerError(PlaybackException error
 ) {}
  @Override
  public void onLoadCanceled(int eventTime,com.google.android.exoplayer2.source.MediaSource.MediaPeriodId mediaPeriodId,com.google.android.exoplayer2.source.LoadEventInfo loadEventInfo,com.google.android.exoplayer2.source.MediaLoadData mediaLoadData
  ) {}
  @Override
  public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}
  @Override
  public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled
  ) {}
  @Override
  public void onAudioEnabled(com.google.android.exoplayer2.decoder.DecoderCounters decoderCounters
  ) {}
  @Override
  public void onPositionDiscontinuity(int repeatMode
  ) {}
  /**
   * Load failures and cancellations leave the bitrate fields as they were.
   */
  @Override
  public void onLoadError(int eventTime,com.google.android.exoplayer2.source.MediaSource.MediaPeriodId mediaPeriodId,com.google.android.exoplayer2.source.LoadEventInfo loadEventInfo,com.google.android.exoplayer2.source.MediaLoadData mediaLoadData,IOException error,boolean wasCanceled
  ) {}
  @Override
  public void onAudioDecoderReleased(String audioSessionId
  ) {}
  @Override
  public void onVideoFrameProcessingOffset(long bytes,int readCount
  ) {}
  @Override
  public void onIsPlayingChanged(boolean isLoading
   ) {}
  @Override
  public void onAvailableCommandsChanged(Player.Commands mediaItem
  ) {}
  @Override
  public void onAudioDecoderInitialized(String decoderName,long initializedTimestampMs,long initializationDurationMs
  ) {}
  @Override
  public void onAudioDisabled(com.google.android.exoplayer2.decoder.DecoderCounters decoderCounters
  ) {}
  @Override
  public void onLoadingChanged(boolean isPlaying
  ) {}
  public void onSeekProcessed(
  ) {}
  @Override
  public void onPlayerErrorChanged(PlaybackException exception
   ) {}
  @Override
  public void onCues(com.google.android.exoplayer2.text.CueGroup cueList
  ) {}
  @Override
  public void onVolumeChanged(float volume
   ) {}
  @Override
  public void onVideoEnabled(com.google.android.exoplayer2.decoder.DecoderCounters decoderCounters
) {}
  @Override
  public void onAudioSessionIdChanged(int audioSessionId
   ) {}
  /**
   * Reaching the ended or idle state does not reset the bitrate fields, so the last reported sum
   * stays in place.
   */
  @Override
  public void onPlaybackStateChanged(int droppedFrames
  ) {}
  @Override
  public void onVideoDisabled(com.google.android.exoplayer2.decoder.DecoderCounters decoderCounters
) {}
  @Override
  public void onVideoDecoderReleased(String decoderName
  ) {}
  @Override
  public void onVideoDecoderInitialized(String decoderName,long initializedTimestampMs,long initializationDurationMs
 ) {}
  @Override
  public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled
  ) {}
  /**
   * The bitrate fields are not cleared when the media item changes. The first format of a new item
   * is therefore summed with the previous item's value for the other track type until that type
   * reports again.
   */
  @Override
  public void onMediaItemTransition(MediaItem mediaItem,int reason
   ) {}
  @Override
  public void onVideoInputFormatChanged(Format format
 ) {}
}
