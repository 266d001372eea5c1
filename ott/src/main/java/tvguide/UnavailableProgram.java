/*
 * Supplies a guide entry whose only varying data is its time window, read on each call from the
 * fragment given at construction. Every other getter returns a constant, null or false. The mode
 * picks which fragment type the source is cast to, and isPast derives from getEndTime.
 */
package tvguide;

import app.epg.ChannelInfo;
import app.ui.BaseContentFragment;
import com.evberen.ottsdk.model.NetworkInfo;

/**
 * Placeholder ChannelInfo named "Program not Available". Mode 0 reads its window from a
 * NewEpgFragment and any other mode from an EpgGuideFragment. The source must match the mode or
 * the casts throw.
 */
public class UnavailableProgram implements ChannelInfo {
    /**
     * Held as Object and cast on every call, so the times follow later changes to the fragment's
     * fields; nothing is cached.
     */
    public final Object source;
    public final int mode;

    /**
     * Any BaseContentFragment is accepted here without a type check, so a mode and source mismatch
     * only shows when a time getter casts.
     */
    public UnavailableProgram(BaseContentFragment instance, int mode) {
        this.mode = mode;
        this.source = instance;
    }

    @Override
    public long getEndTime() {
        long endTime = 0;
        switch (mode) {
            case 0:
                NewEpgFragment fragment = (NewEpgFragment) source;
                // The guard tests queryEnd, but the value returned is windowEnd. If queryEnd is
                // null, the result stays 0.
                if (fragment.queryEnd != null)
                    endTime = fragment.windowEnd;
                break;
            default:
                // This cast targets app.epg.NewEpgFragment, a different class from this package's
                // NewEpgFragment despite the same simple name.
                app.epg.NewEpgFragment parentFragment = (app.epg.NewEpgFragment) source;
                if (parentFragment.programFilter != null)
                    endTime = parentFragment.windowEndTime;
                break;
        }
        return endTime;
    }

    @Override
    public long getStartTime() {
        long startTime = 0;
        switch (mode) {
            case 0:
                NewEpgFragment fragment = (NewEpgFragment) source;
                if (fragment.queryStart != null)
                    startTime = fragment.windowStart;
                break;
            default:
                app.epg.NewEpgFragment parentFragment = (app.epg.NewEpgFragment) source;
                // The start guard uses channelFilter, while the end guard uses programFilter, so
                // one time can be 0 while the other is set.
                if (parentFragment.channelFilter != null)
                    startTime = parentFragment.windowStartTime;
                break;
        }
        return startTime;
    }

    /**
     * Setters do nothing, so the times always come from the source fragment.
     */
    @Override
    public void setStartTime(long start) {

    }

    @Override
    public NetworkInfo getNetworkInfo() {
        return null;
    }

    @Override
    public String getChannelId() {
        // Returns the literal string "false", not null.
        return "false";
    }

    @Override
    public boolean isLive() {
        return false;
    }

    @Override
    public void setLive(boolean live) {

    }

    @Override
    public String getChannelCode() {
        return null;
    }

    /**
     * Both modes return false.
     */
    @Override
    public Boolean getFavourite() {
        switch (mode) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    @Override
    public String getLogo() {
        return null;
    }

    @Override
    public String getDeeplink() {
        return null;
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getLanguage() {
        return null;
    }

    @Override
    public String getName() {
        return "Program not Available";
    }

    @Override
    public String getTargetId() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public String getCategory() {
        return null;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getPayType() {
        return null;
    }

    @Override
    public String getTargetPath() {
        return null;
    }

    @Override
    public String getProgramPath() {
        return null;
    }

    @Override
    public String getTemplateCode() {
        return null;
    }

    @Override
    public String getBannerFlag() {
        return null;
    }

    @Override
    public boolean isRecordable() {
        return false;
    }

    @Override
    public boolean isPast() {
        // If getEndTime falls back to 0, for example when queryEnd is null in mode 0, then 0 is
        // less than the current millis and the entry reports past. If windowEnd is 1000 ms before
        // now, the result is also true.
        return getEndTime() < System.currentTimeMillis();
    }
}
