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

import playback.PlaybackCallbacks;
import progress.ProgressListener;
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

  private static final String TAG = "EventLogger";

  static {
    NumberFormat timeFormat = NumberFormat.getInstance(Locale.US);
    timeFormat.setMinimumFractionDigits(2);
    timeFormat.setMaximumFractionDigits(2);
    timeFormat.setGroupingUsed(false);
  }
  
  public ProgressListener progressListener;
  public int contentOffset = 0;
  public int discontinuityOffset = 0;
  
  public PlaybackCallbacks fragment;
  
  /**
   * Only the callbacks are kept. O casts them to ExoPlayerFragment, so they must be one at
   * runtime.
   */
  public PlayerEventLogger(com.google.android.exoplayer2.trackselection.DefaultTrackSelector sdkPlayer, PlaybackCallbacks fragment) {
    this.fragment = fragment;
  }
  @Override
public void O(
        int eventTime,
        com.google.android.exoplayer2.source.MediaSource.MediaPeriodId mediaPeriodId,
        com.google.android.exoplayer2.source.MediaLoadData loadEventInfo) {
    // The b value chooses the update. 0 replaces contentOffset and resets discontinuityOffset. 1
    // replaces only discontinuityOffset. 2 replaces contentOffset and keeps the discontinuity. Any
    // other value changes nothing but still reports the position.
    if (loadEventInfo.trackType == 0) {
        contentOffset = loadEventInfo.trackFormat.i;
        discontinuityOffset = 0;
    } else if (loadEventInfo.trackType == 1) {
        discontinuityOffset = loadEventInfo.trackFormat.i;
    } else if (loadEventInfo.trackType == 2) {
        contentOffset = loadEventInfo.trackFormat.i;
    }

    // The sum is divided by 1000 with truncation. For example, 12,345 + 2,000 = 14,345 reports 14.
    int position = contentOffset + discontinuityOffset;
    if (progressListener != null) {
        progressListener.onProgress(position / 1000);
    }

    if (fragment != null) {
        // The untruncated sum is stored as decimal text, for example "14345".
        String url = "";
        url = url + "" + position;
        
        ExoPlayerFragment playerFragment = (ExoPlayerFragment) fragment;
        PlaybackOverlayFragment overlayFragment = playerFragment.overlayFragment;
        // The value and lastUrl are stored only when an overlay is attached. Otherwise they are
        // dropped.
        if (overlayFragment != null) {
            String lastUrl = playerFragment.lastUrl;
            overlayFragment.mediaMetaValue = url;
            overlayFragment.mediaMetaUrl = lastUrl;
        }
    }
}


  @Override
  public void a(Metadata metadata) {
    // Metadata is logged at error level, bracketed by opening and closing lines.
    Log.e(TAG, "onMetadata [");
    logMetadata(metadata, "  ");
    Log.e(TAG, "]");
  }

  @Override
  public void i(Tracks tracks) {
    ImmutableList trackGroups = tracks.getGroups();
    for (int i = 0; i < trackGroups.size(); i++) {
      Tracks.Group trackGroup = (Tracks.Group) trackGroups.get(i);
      for (int j = 0; j < trackGroup.length; j++) {}
    }
    boolean haveMetadata = false;
    // The scan stops at the first track where f[j] is true and whose metadata has entries. Only
    // that track is logged.
    for (int i = 0; !haveMetadata && i < trackGroups.size(); i++) {
      Tracks.Group trackGroup = (Tracks.Group) trackGroups.get(i);
      for (int j = 0; !haveMetadata && j < trackGroup.length; j++) {
        if (trackGroup.f[j]) {
          Metadata metadata = trackGroup.getTrackFormat(j).k;
          if (metadata != null && metadata.a.length > 0) {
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
    for (int i = 0; i < metadata.a.length; i++) {
      Metadata.Entry entry = metadata.a[i];
      if (entry instanceof TextInformationFrame) {
        TextInformationFrame textInformationFrame = (TextInformationFrame) entry;
        Log.e(TAG, prefix + String.format("%s: value=%s", textInformationFrame.a, textInformationFrame.d));
      } else if (entry instanceof UrlLinkFrame) {
        UrlLinkFrame urlLinkFrame = (UrlLinkFrame) entry;
        Log.e(TAG, prefix + String.format("%s: url=%s", urlLinkFrame.a, urlLinkFrame.d));
      } else if (entry instanceof PrivFrame) {
        PrivFrame privFrame = (PrivFrame) entry;
        Log.e(TAG, prefix + String.format("%s: owner=%s", privFrame.a, privFrame.c));
      } else if (entry instanceof GeobFrame) {
        GeobFrame geobFrame = (GeobFrame) entry;
        Log.e(TAG, prefix + String.format("%s: mimeType=%s, filename=%s, description=%s",
            geobFrame.a, geobFrame.c, geobFrame.d, geobFrame.e));
      } else if (entry instanceof ApicFrame) {
        ApicFrame apicFrame = (ApicFrame) entry;
        Log.e(TAG, prefix + String.format("%s: mimeType=%s, description=%s", apicFrame.a, apicFrame.c, apicFrame.d));
      } else if (entry instanceof CommentFrame) {
        CommentFrame commentFrame = (CommentFrame) entry;
        Log.e(TAG, prefix + String.format("%s: language=%s, description=%s",
            commentFrame.a, commentFrame.c, commentFrame.d));
      } else if (entry instanceof Id3Frame) {
        Id3Frame id3Frame = (Id3Frame) entry;
        Log.e(TAG, prefix + String.format("%s", id3Frame.a));
      } else if (entry instanceof EventMessage) {
        EventMessage eventMessage = (EventMessage) entry;
        // The %d specifier needs e to be an integral type, or String.format throws
        // IllegalFormatConversionException.
        Log.e(TAG, prefix + String.format("EMSG: scheme=%s, id=%d, value=%s",
            eventMessage.a, eventMessage.e, eventMessage.c));
      }
    }
  }

  /**
   * All remaining callbacks are intentionally empty.
   */
  @Override
  public void A(int eventTime,com.google.android.exoplayer2.source.MediaSource.MediaPeriodId mediaPeriodId,com.google.android.exoplayer2.source.LoadEventInfo loadEventInfo,com.google.android.exoplayer2.source.MediaLoadData mediaLoadData
     ) {}
  @Override
  public void B(int index,long positionMs
    ) {}
  @Override
  public void C(int eventTime,boolean shuffleModeEnabled
  ) {}
  @Override
  public void D(boolean playWhenReady,int reason
   ) {}
  @Override
  public void E(Format format
    ) {}
  @Override
  public void F(com.google.android.exoplayer2.audio.AudioAttributes cueGroup
   ) {}
  @Override
  public void G(Object output,long renderTimeMs
  ) {}
  @Override
  public void H(MediaMetadata mediaMetadata
 ) {}
  @Override
  public void I(int playbackState
   ) {}
  @Override
  public void J(
    ) {}
  @Override
  public void K(com.google.android.exoplayer2.trackselection.TrackSelectionParameters tracks
  ) {}
  @Override
  public void L(Exception error
   ) {}
  @Override
  public void M(Player.PositionInfo oldPosition,Player.PositionInfo newPosition,int reason
) {}
  @Override
  public void N(List textCues
  ) {}
  
  @Override
  public void P(int eventTime,com.google.android.exoplayer2.source.MediaSource.MediaPeriodId mediaPeriodId,com.google.android.exoplayer2.source.MediaLoadData mediaLoadData
   ) {}
  @Override
  public void Q(long totalLoadTimeMs
  ) {}
  @Override
  public void R(Format format, com.google.android.exoplayer2.decoder.DecoderReuseEvaluation decoderReuseEvaluation
   ) {}
  @Override
  public void S(com.google.android.exoplayer2.DeviceInfo audioAttributes
  ) {}
  @Override
  public void T(Format format, com.google.android.exoplayer2.decoder.DecoderReuseEvaluation decoderReuseEvaluation
   ) {}
  @Override
  public void U(MediaMetadata mediaMetadata
) {}
  @Override
  public void V(Exception cause
) {}
  @Override
  public void W(Exception cause
  ) {}
  
  @Override
  public void X(boolean playWhenReady,int playbackState
   ) {}
  @Override
  public void Y(Timeline timeline,int reason
  ) {}

    @Override
    public void Z(Player player, Player.Events events) {

    }

    @Override
  public void a0(int eventTime,com.google.android.exoplayer2.source.MediaSource.MediaPeriodId mediaPeriodId,com.google.android.exoplayer2.source.LoadEventInfo loadEventInfo,com.google.android.exoplayer2.source.MediaLoadData mediaLoadData
  ) {}
  @Override
  public void b(com.google.android.exoplayer2.video.VideoSize videoSize
  ) {}
  @Override
  public void b0(int eventTime,int discontinuityReason
   ) {}
  @Override
  public void c(boolean tracksChanged
   ) {}
  @Override
  public void c0(int eventTime,long totalBytesLoaded,long bitrateEstimate
  ) {}
  @Override
  public void d(int trackType
   ) {}
  @Override
  public void d0(PlaybackException error
 ) {}
  @Override
  public void e(int eventTime,com.google.android.exoplayer2.source.MediaSource.MediaPeriodId mediaPeriodId,com.google.android.exoplayer2.source.LoadEventInfo loadEventInfo,com.google.android.exoplayer2.source.MediaLoadData mediaLoadData
  ) {}
  @Override
  public void e0(PlaybackParameters playbackParameters) {}
  @Override
  public void f(boolean shuffleModeEnabled
  ) {}
  @Override
  public void f0(com.google.android.exoplayer2.decoder.DecoderCounters decoderCounters
  ) {}
  @Override
  public void g(int repeatMode
  ) {}
  @Override
  public void g0(int eventTime,com.google.android.exoplayer2.source.MediaSource.MediaPeriodId mediaPeriodId,com.google.android.exoplayer2.source.LoadEventInfo loadEventInfo,com.google.android.exoplayer2.source.MediaLoadData mediaLoadData,IOException error,boolean wasCanceled
  ) {}
  @Override
  public void h(String audioSessionId
  ) {}
  @Override
  public void h0(long bytes,int readCount
  ) {}
  @Override
  public void i0(boolean isLoading
   ) {}
  @Override
  public void j(Player.Commands mediaItem
  ) {}
  @Override
  public void k(String decoderName,long initializedTimestampMs,long initializationDurationMs
  ) {}
  @Override
  public void l(com.google.android.exoplayer2.decoder.DecoderCounters decoderCounters
  ) {}
  @Override
  public void m(boolean isPlaying
  ) {}
  @Override
  public void n(
  ) {}
  @Override
  public void o(PlaybackException exception
   ) {}
  @Override
  public void p(com.google.android.exoplayer2.text.CueGroup cueList
  ) {}
  @Override
  public void q(float volume
   ) {}
  @Override
  public void r(com.google.android.exoplayer2.decoder.DecoderCounters decoderCounters
) {}
  @Override
  public void s(int audioSessionId
   ) {}
  @Override
  public void t(int droppedFrames
  ) {}
  @Override
  public void u(com.google.android.exoplayer2.decoder.DecoderCounters decoderCounters
) {}
  @Override
  public void v(String decoderName
  ) {}
  @Override
  public void w(String decoderName,long initializedTimestampMs,long initializationDurationMs
 ) {}
  @Override
  public void x(boolean skipSilenceEnabled
  ) {}
  @Override
  public void y(MediaItem mediaItem,int reason
   ) {}
  @Override
  public void z(Format format
 ) {}
}
