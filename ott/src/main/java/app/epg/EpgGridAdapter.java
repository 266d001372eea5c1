/*
 * Exposes the fragment's rows to the grid view as its EpgController. It reports the channel count,
 * each channel's program count and single program cells. refresh trims programs that have already
 * ended from the front of the first row.
 */
package app.epg;

import java.util.Collections;
import java.util.Objects;

import epgmodel.Channel;
import tvguide.UnavailableProgram;

public class EpgGridAdapter implements EpgController {
    public final NewEpgFragment fragment;

    public EpgGridAdapter(NewEpgFragment newEpgFragment) {
        this.fragment = newEpgFragment;
    }

    /**
     * An index past the end of either list yields an UnavailableProgram placeholder, so the grid
     * still has a cell to draw. A null rows or programs list returns null instead.
     */
    @Override
    public ChannelInfo getChannelInfo(int channelIndex, int programIndex) {
        try {
            return ((Channel) this.fragment.rows.get(channelIndex)).programs.get(programIndex);
        } catch (IndexOutOfBoundsException e) {
            NewEpgFragment newEpgFragment = this.fragment;
            Objects.requireNonNull(newEpgFragment);
            return new UnavailableProgram(newEpgFragment, 1);
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * Despite the name, this returns the number of programs in channel i, not a position.
     */
    @Override
    public int indexOf(int i) {
        return this.fragment.rows.get(i).programs.size();
    }

    @Override
    public Channel getProgram(int i) {
        return this.fragment.rows.get(i);
    }

    @Override
    public int getCount() {
        return this.fragment.rows.size();
    }

    @Override
    public void refresh() {
        // The list is reversed so that the loop, walking down from the last index, visits programs
        // in their original order and stops at the first one that ends after the landing time. For
        // example, end times 10,20,30 with landing 25 become 30,20,10. The loop removes 10 and 20,
        // stops at 30, and reversing again leaves [30].
        int length = this.fragment.rows.get(0).programs.size();
        Collections.reverse(this.fragment.rows.get(0).programs);
        // Drops programs that already ended before the landing time
        for (int i = length - 1; i >= 0 && this.fragment.rows.get(0).programs.get(i).getEndTime() <= this.fragment.epgGrid.getmLandingTimeMillis(); i--) {
            this.fragment.rows.get(0).programs.remove(i);
        }
        Collections.reverse(this.fragment.rows.get(0).programs);
    }
}
