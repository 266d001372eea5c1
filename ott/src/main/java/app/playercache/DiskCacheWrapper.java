/*
 * Combines three roles, picked by constructor. The first is a disk cache front end that turns a
 * CacheKey into a string key, serializes writes per key and opens an LruDiskCache lazily. The
 * second is a handle for one cached value (kind 0) holding its cache, key, sequence number, files
 * and lengths. The third is a looping HLS player with its view (int constructor). The untyped
 * fields change meaning with the role, so position is the size limit for the cache, the sequence
 * number for a value handle and the playback position in milliseconds for a player. Player methods
 * branch on kind: kind 2 uses the com.google.android.exoplayer2 player with StyledPlayerView, and
 * any other kind uses the media3 ExoPlayer with PlayerView, so the stored player and view must be
 * of the matching type.
 */
package app.playercache;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.TrackSelector;
import androidx.media3.exoplayer.upstream.BandwidthMeter;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.ui.PlayerView;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import app.adaptive.PC_AudioFocusHelper;

import app.callback.ResultCallback;

import app.checks.NullChecks;

import app.diskcache.DiskCache;
import app.diskcache.WriteLock;

import app.encoding.CacheKey;
import app.encoding.EncodeOptions;
import app.encoding.FileEncoder;

import app.exo.ExoPlayerBuilder;
import app.exo.PlayerBase;
import app.exo.PlayerImpl;
import app.exo.PlaylistItem;

import app.keys.KeyLocks;

import app.playback.PlaybackComponent;

import app.pool.QueueHolder;

import app.request.WriteRequest;

import app.res.DrawableLoader;
import app.res.FontResolver;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import app.media.FeatureAdapter;

import app.tracks.LegacyTrackSelector;

import app.upstream.HttpSourceFactory;
import app.upstream.Meter;
import app.upstream.MeterBuilder;
import app.upstream.SourceFactory;

import app.util.AndroidVersion;

import video.laminar.tv.chaupal.android.R;

public class DiskCacheWrapper implements DiskCache, PlaybackComponent {

    private static final String TAG = "DiskLruCacheWrapper";

    public int kind;
    /**
     * The player view for players, the cache directory for the cache role, or the long[] lengths
     * of a value handle.
     */
    public Object view;
    /**
     * The ExoPlayer for players, the KeyLocks whose safeKey maps CacheKeys to strings for the
     * cache role, or the key string of a value handle.
     */
    public Object player;
    /**
     * For players, the match-parent params that setFullscreen(true) applies. For the cache role,
     * the LruDiskCache, which is null until getDiskLruCache opens it. For a value handle, the
     * owning cache.
     */
    public Object layoutParams;
    public long position;
    /**
     * For players, the normal-size layout params that setFullscreen(false) restores. For the cache
     * role, the per-key write-lock registry. For a value handle, the File[] whose index 0 get2
     * returns.
     */
    public Object savedLayoutParams;

    /**
     * Both branches store the same match-parent params. View and player stay null until
     * createPlayerView and startHlsPlayback fill them, and neither of those two methods depends on
     * the other.
     */
    public DiskCacheWrapper(int kind) {
        this.kind = kind;
        if (kind != 3) {
            this.layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            return;
        }
        this.layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * Cache role (kind 1): savedLayoutParams gets the KeyLocks used by put2 for per-key write
     * locks, and player gets the one used for safeKey. layoutParams is left null, so the cache
     * itself is opened by getDiskLruCache.
     */
    public DiskCacheWrapper(File directory, long maxSize) {
        this.kind = 1;
        this.savedLayoutParams = new KeyLocks(24, null);
        this.view = directory;
        this.position = maxSize;
        this.player = new KeyLocks(26, null);
    }

    /**
     * Opens the cache on the first call, from the directory in view and the limit in position,
     * with the fixed arguments 1 and 1. Being synchronized, concurrent first calls open it only
     * once, and later calls return the same instance. If open throws, layoutParams stays null and
     * the next call tries again.
     */
    public synchronized LruDiskCache getDiskLruCache() throws IOException {
        if (layoutParams == null) {
            layoutParams = LruDiskCache.open((File) view, 1, 1, position);
        }
        return (LruDiskCache) layoutParams;
    }

    /**
     * Nulling player after release lets startExoPlayback build a new player next time, since it
     * returns early while one is stored.
     */
    private void releasePlayer() {
        ExoPlayer exoPlayer = (ExoPlayer) player;
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.release();
            player = null;
        }
    }

    /**
     * Builds the media3 player from a bandwidth meter, an adaptive track selector, an HTTP source
     * carrying the app's user agent, and an HLS source for url; context and url must be non-null.
     */
    private void startExoPlayback(Context context, String url) {
        NullChecks.checkParameterNotNull(context, "context");
        NullChecks.checkParameterNotNull(url, "url");
        // A second start while a player exists does nothing, so it neither restarts the stream nor
        // seeks to position.
        if ((ExoPlayer) player != null) return;

        //BandwidthMeter, TrackSelector..
        DefaultBandwidthMeter meter = new DefaultBandwidthMeter.Builder(context).build();
        NullChecks.checkValueNotNull(meter, "Builder(context).build()");
        BandwidthMeter defaultBandwidthMeter = (BandwidthMeter) meter;
        ExoTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory();
        TrackSelector trackSelector = new DefaultTrackSelector(context, factory);

        //HlsMediaSource
        String userAgent = Util.getUserAgent(context, context.getPackageName());
        NullChecks.checkValueNotNull(userAgent, "getUserAgent(context, context.packageName)");
        // The meter's transfer listener is attached to the HTTP source, so downloads made through
        // it are reported to that meter.
        TransferListener listener = defaultBandwidthMeter.getTransferListener();
        DefaultHttpDataSource.Factory factory2 = new DefaultHttpDataSource.Factory().setUserAgent(userAgent).setTransferListener(listener);
        NullChecks.checkValueNotNull(factory2, "Factory().setUserAgent(u\u2026ransferListener(listener)");
        // DefaultDataSource hands http and https URIs to the HTTP factory and serves local schemes
        // such as file or asset itself.
        DataSource.Factory factory3 = new DefaultDataSource.Factory(context, (DataSource.Factory) factory2);
        HlsMediaSource createMediaSource = new HlsMediaSource.Factory(factory3).createMediaSource(MediaItem.fromUri(url));
        NullChecks.checkValueNotNull(createMediaSource, "Factory(dataSourceFactor\u2026ateMediaSource(mediaItem)");

        //Build ExoPlayer
        ExoPlayer build = new ExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
        build.setMediaSource(createMediaSource);
        build.prepare();
        // The single stream loops without end, and seekTo resumes from position: 0 on a fresh
        // instance, otherwise the milliseconds last stored by savePosition.
        build.setRepeatMode(Player.REPEAT_MODE_ONE);
        build.seekTo(position);
        player = build;
    }

    /**
     * Stops and releases the player of the kind's library and clears the field so a later start
     * builds a new one. It does not save the position, so call savePosition first to resume from
     * there.
     */
    public void stopPlayback() {
        switch (kind) {
            case 2:
                com.google.android.exoplayer2.ExoPlayer exoPlayer = (com.google.android.exoplayer2.ExoPlayer) player;
                if (exoPlayer != null) {
                    exoPlayer.stop();
                    exoPlayer.release();
                    player = null;
                }
                break;
            default:
                releasePlayer();
        }
    }

    /**
     * Maps the key through safeKey, then looks it up in the lazily opened cache; a hit is a value
     * handle whose first file is returned. A miss, or an IOException from opening or reading,
     * gives null, and the error is logged only when WARN logging is enabled for the tag.
     */
    @Override
    public File get2(CacheKey cacheKey) {
        String key = ((KeyLocks) player).safeKey(cacheKey);
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, "Get: Obtained: " + key + " for for Key: " + cacheKey);
        }
        File result = null;
        try {
            DiskCacheWrapper value = getDiskLruCache().get(key);
            if (value != null) {
                result = ((File[]) value.savedLayoutParams)[0];
            }
        } catch (IOException e) {
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "Unable to get from disk cache", e);
            }
        }
        return result;
    }

    @Override
    public void put2(CacheKey cacheKey, WriteRequest request) {
        // Writes for the same key are serialized; nothing is written if the value is already cached.
        String key = ((KeyLocks) player).safeKey(cacheKey);
        // Under the registry's monitor, this reuses the key's WriteLock if there is one. Otherwise
        // it takes a lock from the pool or creates one and records it in the map, then counts this
        // caller in holdCount.
        KeyLocks writeLocker = (KeyLocks) savedLayoutParams;
        WriteLock writeLock;
        synchronized (writeLocker) {
            writeLock = (WriteLock) ((Map) writeLocker.locks).get(key);
            if (writeLock == null) {
                QueueHolder lockPool = (QueueHolder) writeLocker.pool;
                synchronized ((Queue) lockPool.queue) {
                    // The pool queue has its own monitor, nested inside the registry's; a null
                    // poll means the pool is empty and a new lock is created.
                    writeLock = (WriteLock) ((Queue) lockPool.queue).poll();
                }
                if (writeLock == null) {
                    writeLock = new WriteLock();
                }
                ((Map) writeLocker.locks).put(key, writeLock);
            }
            // holdCount is raised while the registry's monitor is still held, so it already counts
            // this caller when release later reads it.
            writeLock.holdCount++;
        }
        // The per-key lock is taken outside the registry's monitor, so a writer blocked here holds
        // up only writers of the same key. The outer finally releases it on every exit, including
        // the early return and any exception.
        writeLock.lock.lock();

        try {
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, "Put: Obtained: " + key + " for for Key: " + cacheKey);
            }
            try {
                LruDiskCache diskLruCache = getDiskLruCache();
                // The check runs under the key's lock, so of two racing writers only the first
                // encodes if it committed; the second finds the value and returns.
                DiskCacheWrapper current = diskLruCache.get(key);
                if (current != null) {
                    return; // key already in cache, lock will be released in finally block due to try/finally
                }

                ResultCallback editor = diskLruCache.edit(key);
                // A null editor is treated as a concurrent put for the key. The
                // IllegalStateException is not caught by the IOException handler, so it reaches
                // the caller after the lock is released.
                if (editor == null) {
                    throw new IllegalStateException("Had two simultaneous puts for: " + key);
                }
                try {
                    File file = editor.getFile(0);

                    // The encoder writes into value file 0, and only a true result completes the
                    // edit and marks it committed.
                    if (((FileEncoder) request.encoder).encode(request.data, file, (EncodeOptions) request.options)) {
                        LruDiskCache.completeEdit((LruDiskCache) editor.owner, editor, true);
                        editor.committed = true;
                    }
                } finally {
                    // A false encode result or an exception leaves committed false, so the edit is
                    // aborted. An IOException from abort is ignored so that it doesn't replace an
                    // exception already in flight.
                    if (!editor.committed) {
                        try {
                            editor.abort();
                        } catch (IOException ignored) {
                        }
                    }
                }
            } catch (IOException e) {
                if (Log.isLoggable(TAG, Log.WARN)) {
                    Log.w(TAG, "Unable to put to disk cache", e);
                }
            }
        } finally {
            ((KeyLocks) savedLayoutParams).release(key);
        }
    }

    /**
     * Value-handle role (kind 0): packs the cache, key, sequence number, value files and lengths
     * into the shared untyped fields; get2 reads the files back from savedLayoutParams.
     */
    public DiskCacheWrapper(LruDiskCache cache, String key, long sequenceNumber, File[] files, long[] lengths) {
        kind = 0;
        this.layoutParams = cache;
        this.player = key;
        this.position = sequenceNumber;
        this.savedLayoutParams = files;
        this.view = lengths;
    }

    /**
     * Same as the five-argument constructor; the FeatureAdapter is not stored.
     */
    public DiskCacheWrapper(LruDiskCache cache, String key, long sequenceNumber, File[] files, long[] lengths, FeatureAdapter featureAdapter) {
        this(cache, key, sequenceNumber, files, lengths);
    }


    /**
     * Resume playback
     */
    private void resumeLegacyPlayer() {
        // Focuses, shows and attaches the view, then sets play-when-ready so playback starts or
        // continues once buffered. View and player are each null-checked on their own, so a
        // missing one is skipped and a view without a player is attached to null.
        PlayerView exoPlayerView = (PlayerView) view;
        if (exoPlayerView != null) {
            exoPlayerView.requestFocus();
            exoPlayerView.setVisibility(View.VISIBLE);
            exoPlayerView.setPlayer((ExoPlayer) player);
        }
        ExoPlayer exoPlayer = (ExoPlayer) player;
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
        }
    }

    /**
     * Save the current playback position
     */
    private void savePositionLegacy() {
        // Records the millisecond position; with no player the previously saved value is kept.
        if ((ExoPlayer) player != null) {
            NullChecks.checkNotNull((ExoPlayer) player);
            position = ((ExoPlayer) player).getCurrentPosition();
        }
    }

    /**
     * Creates the media3 view once, sized by getViewWidth and getViewHeight for the flag; a second
     * call keeps the existing view and its size.
     */
    private void createLegacyPlayerView(Context context, boolean z) {
        NullChecks.checkParameterNotNull(context, "context");
        if ((PlayerView) view != null) return;
        int viewWidth = getViewWidth(context, z);
        int viewHeight = getViewHeight(context, z);

        PlayerView playerView = new PlayerView(context);
        FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(viewWidth, viewHeight);
        // The initial size is remembered so setFullscreen(false) can restore it.
        savedLayoutParams = frameLayout;
        playerView.setLayoutParams(frameLayout);
        // 1 is PlayerView.SHOW_BUFFERING_WHEN_PLAYING. With useArtwork on, the ct_audio drawable
        // shows when the stream has no video.
        playerView.setShowBuffering(1);
        playerView.setUseArtwork(true);
        playerView.setControllerAutoShow(false);
        Resources resources = context.getResources();
        ThreadLocal threadLocal = FontResolver.threadLocal;
        playerView.setDefaultArtwork(DrawableLoader.getDrawable(resources, R.drawable.ct_audio, null));
        view = playerView;
    }

    /**
     * Show in fullscreen, or restore the saved layout
     */
    private void setFullscreenLegacy(boolean fullscreen) {
        // Calls must alternate. true copies the view's current params into savedLayoutParams
        // before switching to match-parent, so two true calls in a row would save the match-parent
        // params, and false would then not bring back the smaller size.
        if (fullscreen) {
            NullChecks.checkNotNull((PlayerView) view);
            savedLayoutParams = ((PlayerView) view).getLayoutParams();
            NullChecks.checkNotNull((PlayerView) view);
            ((PlayerView) view).setLayoutParams((FrameLayout.LayoutParams) layoutParams);
        } else {
            NullChecks.checkNotNull((PlayerView) view);
            ((PlayerView) view).setLayoutParams((ViewGroup.LayoutParams) savedLayoutParams);
        }
    }

    /**
     * createPlayerView must have run first; otherwise checkNotNull fails on the null view.
     */
    private View getLegacyPlayerView() {
        NullChecks.checkNotNull((PlayerView) view);
        return (PlayerView) view;
    }


    /**
     * Kind 2 builds the exoplayer2 pipeline: a meter, a LegacyTrackSelector, an HTTP source
     * factory with the app's user agent and the meter as transfer listener, and an HLS source for
     * url. Other kinds use startExoPlayback. Either path builds at most one player until
     * stopPlayback clears it.
     */
    public void startHlsPlayback(Context context, String url) {
        switch (kind) {
            case 2:
                NullChecks.checkParameterNotNull(context, "context");
                NullChecks.checkParameterNotNull(url, "url");
                if (((com.google.android.exoplayer2.ExoPlayer) player) == null) {
                    MeterBuilder meterBuilder = new MeterBuilder(context);
                    Meter bandwidthMeter = meterBuilder.build();
                    PC_AudioFocusHelper extractorsFactory = new PC_AudioFocusHelper();
                    LegacyTrackSelector trackSelector = new LegacyTrackSelector(context, extractorsFactory);
                    String userAgent = AndroidVersion.getUserAgent(context, context.getPackageName());
                    NullChecks.checkValueNotNull(userAgent, "getUserAgent(context, context.packageName)");
                    HttpSourceFactory httpFactory = new HttpSourceFactory();
                    httpFactory.userAgent = userAgent;
                    httpFactory.transferListener = bandwidthMeter;
                    SourceFactory dataSourceFactory = new SourceFactory(context, httpFactory);
                    com.google.android.exoplayer2.source.hls.HlsMediaSource mediaSource = new com.google.android.exoplayer2.source.hls.HlsMediaSource.Factory(dataSourceFactory).b(PlaylistItem.fromUri(url));
                    ExoPlayerBuilder builder = new ExoPlayerBuilder(context);
                    builder.setTrackSelector(trackSelector);
                    com.google.android.exoplayer2.ExoPlayer exoPlayer = builder.build();
                    PlayerImpl playerImpl = (PlayerImpl) exoPlayer;
                    playerImpl.checkThread();
                    List singletonList = Collections.singletonList(mediaSource);
                    playerImpl.checkThread();
                    playerImpl.setMediaSources(singletonList, true);
                    playerImpl.prepare();
                    // As in startExoPlayback, the stream loops and seeks to the saved position,
                    // which is 0 on a fresh instance.
                    playerImpl.setRepeatMode(com.google.android.exoplayer2.Player.REPEAT_MODE_ONE);
                    ((PlayerBase) exoPlayer).seekTo(position);
                    player = exoPlayer;
                }
                break;
            default:
                startExoPlayback(context, url);
        }
    }

    /**
     * Creates the view once for kind 2 or delegates to createLegacyPlayerView. The flag picks only
     * the initial size; switching to full screen later is done by setFullscreen.
     */
    public void createPlayerView(Context context, boolean fullscreen) {
        switch (kind) {
            case 2:
                NullChecks.checkParameterNotNull(context, "context");
                if (((StyledPlayerView) view) == null) {
                    int widthRaw = 0;
                    // Inside case 2 this inner switch always takes its first branch, so a set flag
                    // gives 408 by 299 dp and a cleared one 240 by 134 dp, the same sizes
                    // getViewWidth and getViewHeight return.
                    switch (kind) {
                        case 2:
                            widthRaw = 408;
                            break;
                        default:
                            widthRaw = 240;
                            break;
                    }
                    float width = fullscreen ? widthRaw : 240;
                    // applyDimension multiplies dp by the display density and the cast truncates:
                    // at density 2.0, 408 dp gives 816 px and 299 dp gives 598 px.
                    int applyDimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, context.getResources().getDisplayMetrics());

                    int heightRaw = 0;

                    switch (kind) {
                        case 2:
                            heightRaw = 299;
                            break;
                        default:
                            heightRaw = 134;
                            break;
                    }
                    float heights = fullscreen ? heightRaw : 134;
                    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heights, context.getResources().getDisplayMetrics());

                    StyledPlayerView styledPlayerView = new StyledPlayerView(context);

                    FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(applyDimension, height);
                    // Stored so setFullscreen(false) can restore this size.
                    savedLayoutParams = layout;


                    styledPlayerView.setLayoutParams(layout);
                    styledPlayerView.setShowBuffering(1);
                    styledPlayerView.setUseArtwork(true);
                    styledPlayerView.setControllerAutoShow(false);
                    Resources resources = context.getResources();
                    ThreadLocal threadLocal = FontResolver.threadLocal;
                    styledPlayerView.setDefaultArtwork(DrawableLoader.getDrawable(resources, (int) R.drawable.ct_audio, null));
                    view = styledPlayerView;
                }
                break;
            default:
                createLegacyPlayerView(context, fullscreen);
        }
    }

    /**
     * For every kind this gives 299 dp if the flag is set, else 134 dp, in pixels. At density 1.5,
     * 299 dp is 448.5, and the int cast gives 448.
     */
    public int getViewHeight(Context context, boolean fullscreen) {
        switch (kind) {
            case 2:
                int heights = 0;
                switch (kind) {
                    case 2:
                        heights = 299;
                        break;
                    default:
                        heights = 134;
                        break;
                }
                float height = fullscreen ? heights : 134;
                return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, context.getResources().getDisplayMetrics());
            default:
                heights = 299;
                height = fullscreen ? heights : 134;
                return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, context.getResources().getDisplayMetrics());
        }

    }

    /**
     * For every kind this gives 408 dp if the flag is set, else 240 dp, in pixels; at density 1.5
     * these are 612 and 360.
     */
    public int getViewWidth(Context context, boolean fullscreen) {
        switch (kind) {
            case 2:
                int widthRaw = 0;
                switch (kind) {
                    case 2:
                        widthRaw = 408;
                        break;
                    default:
                        widthRaw = 240;
                        break;
                }
                float width = fullscreen ? widthRaw : 240;
                return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, context.getResources().getDisplayMetrics());
            default:
                widthRaw = 408;
                width = fullscreen ? widthRaw : 240;
                return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, context.getResources().getDisplayMetrics());
        }

    }

    /**
     * Kind 2 counterpart of resumeLegacyPlayer, with the same separate null checks for the
     * StyledPlayerView and the player.
     */
    public void resumePlayback() {
        switch (kind) {
            case 2:
                StyledPlayerView exoPlayerView = (StyledPlayerView) view;
                if (exoPlayerView != null) {
                    exoPlayerView.requestFocus();
                    exoPlayerView.setVisibility(View.VISIBLE);
                    exoPlayerView.setPlayer((com.google.android.exoplayer2.ExoPlayer) player);
                }
                com.google.android.exoplayer2.ExoPlayer exoPlayer = (com.google.android.exoplayer2.ExoPlayer) player;
                if (exoPlayer != null) {
                    exoPlayer.setPlayWhenReady(true);
                }
                break;
            default:
                resumeLegacyPlayer();
        }
    }

    /**
     * Call before stopPlayback, since the stored millisecond position is what the next start seeks
     * to; without a player, position is unchanged.
     */
    public void savePosition() {
        switch (kind) {
            case 2:
                if ((com.google.android.exoplayer2.ExoPlayer) player != null) {
                    com.google.android.exoplayer2.ExoPlayer exoPlayer = (com.google.android.exoplayer2.ExoPlayer) player;
                    position = exoPlayer.getCurrentPosition();
                }
                break;
            default:
                savePositionLegacy();
        }
    }

    /**
     * Kind 2 follows the same alternation rule as setFullscreenLegacy: true saves the
     * StyledPlayerView's params and applies the match-parent ones, and false restores the saved
     * params.
     */
    public void setFullscreen(boolean fullscreen) {
        switch (kind) {
            case 2:
                if (fullscreen) {
                    NullChecks.checkNotNull((StyledPlayerView) view);
                    savedLayoutParams = ((StyledPlayerView) view).getLayoutParams();
                    NullChecks.checkNotNull((StyledPlayerView) view);
                    ((StyledPlayerView) view).setLayoutParams((FrameLayout.LayoutParams) layoutParams);
                } else {
                    NullChecks.checkNotNull((StyledPlayerView) view);
                    ((StyledPlayerView) view).setLayoutParams((ViewGroup.LayoutParams) savedLayoutParams);
                }
                break;
            default:
                setFullscreenLegacy(fullscreen);
        }
    }

    /**
     * Returns the view for the caller to place; createPlayerView must have run, or checkNotNull
     * fails.
     */
    public View getPlayerView() {
        switch (kind) {
            case 2:
                NullChecks.checkNotNull((StyledPlayerView) view);
                return (StyledPlayerView) view;
            default:
                return getLegacyPlayerView();
        }
    }


}
