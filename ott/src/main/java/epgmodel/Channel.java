package epgmodel;

import com.evberen.ottsdk.model.Target;

import app.epg.ChannelInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One channel row of the TV guide: the channel's id, title and logo, its programmes, and the
 * target opened from it.
 */
public class Channel {
    public String id;
    public String title;
    public String imageUrl;
    public String loadingImageUrl;
    public String channelCode;
    public String remoteChannelId;
    public String channelBanner;
    public Target target;
    public List<ChannelInfo> programs = new ArrayList<>();
    public Boolean live;
    public Boolean hasPlayback;
    public Boolean playbackAvailable;
    public boolean selected;
    public boolean focused;
    public boolean isLoaded;
    public boolean isPlaceholder;
    public String enabled;
}
