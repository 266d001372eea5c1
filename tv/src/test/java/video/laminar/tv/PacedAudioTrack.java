package video.laminar.tv;

import android.media.AudioTrack;
import android.os.SystemClock;
import java.nio.ByteBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * Robolectric's AudioTrack as a device's plays: it holds at most its buffer, and its playback head moves at the track's
 * sample rate (on the host's clock) while it plays. Robolectric's own counts every written byte as played at once, so
 * the player's position leapt past all it had loaded and playback stuck buffering. Named in robolectric.properties.
 */
@Implements(AudioTrack.class)
public class PacedAudioTrack extends ShadowAudioTrack {

    @RealObject
    private AudioTrack track;
    private long written;
    private long played;
    private long at;

    /** Half a second of audio: the player then takes its largest buffer, which plays on over a host clock step of half a second. */
    @Implementation
    protected static int native_get_min_buff_size(int sampleRate, int channelCount, int audioFormat) {
        return sampleRate * channelCount;
    }

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        advance();
        return (int) played;
    }

    @Implementation
    @Override
    protected int native_write_native_bytes(ByteBuffer buffer, int position, int size, int format, boolean blocking) {
        advance();
        int frame = track.getFormat().getFrameSizeInBytes();
        int bytes = (int) Math.min(size, (track.getBufferSizeInFrames() - (written - played)) * frame) / frame * frame;
        if (bytes <= 0) return 0;
        written += bytes / frame;
        return super.native_write_native_bytes(buffer, position, bytes, format, blocking);
    }

    @Implementation
    @Override
    protected void play() {
        advance();
        super.play();
    }

    @Implementation
    @Override
    protected void flush() {
        written = played;
        super.flush();
    }

    private void advance() {
        long now = SystemClock.elapsedRealtime();
        if (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) played = Math.min(written, played + (now - at) * track.getSampleRate() / 1000);
        at = now;
    }
}
