/*
 * Adapts the fragment's rowList to the EpgController interface by reading channels and their
 * program lists by index. An index out of range in getChannelInfo yields an UnavailableProgram,
 * and a null reference yields null. indexOf reports zero programs in both of those cases. refresh
 * trims only the first channel, comparing end times with the grid's landing time.
 */
package tvguide;

import app.epg.ChannelInfo;
import app.epg.EpgController;
import epgmodel.Channel;

import java.util.Collections;

public class EpgDataSource implements EpgController {

    public final NewEpgFragment epgFragment;

    public EpgDataSource(NewEpgFragment epgFragment){
        this.epgFragment = epgFragment;
    }

    @Override
    public ChannelInfo getChannelInfo(int channelIndex, int listIndex) {
        try{
            return epgFragment.rowList.get(channelIndex).programs.get(listIndex);
        } catch (IndexOutOfBoundsException iob){
            return new UnavailableProgram(epgFragment, 0);
        } catch (NullPointerException np) {
            return null;
        }
    }

    @Override
    public int indexOf(int channelIndex) {
        try {
            return epgFragment.rowList.get(channelIndex).programs.size();
        } catch (IndexOutOfBoundsException | NullPointerException iob){
            return 0;
        }
    }

    @Override
    public Channel getProgram(int i) {
        return epgFragment.rowList.get(i);
    }

    @Override
    public void refresh() {
        int listCount = epgFragment.rowList.get(0).programs.size();
        // Reversing lets the loop run n downward while visiting the original front first, and
        // removing at n keeps lower indices valid. For example, ended, ended, running becomes
        // running, ended, ended. n=2 and n=1 are removed, n=0 stops the loop, and reversing back
        // leaves running.
        Collections.reverse(epgFragment.rowList.get(0).programs);
        // drop ended programs from the end of the reversed list until one is still running
        for (int n = listCount - 1; n >= 0; n--) {
            var item = epgFragment.rowList.get(0).programs.get(n);
            if (item.getEndTime() > epgFragment.genreGrid.getmLandingTimeMillis()) break;
            epgFragment.rowList.get(0).programs.remove(n);
        }
        Collections.reverse(epgFragment.rowList.get(0).programs);
    }

    @Override
    public int getCount() {
        return epgFragment.rowList.size();
    }
}
