/*
 * Data source giving channel info by category and position, programmes by index, and counts.
 */
package app.epg;

import epgmodel.Channel;

public interface EpgController {
    ChannelInfo getChannelInfo(int categoryIndex, int channelInCategoryIndex);

    Channel getProgram(int n);

    void refresh();

    int getCount();

    int indexOf(int n);
}
