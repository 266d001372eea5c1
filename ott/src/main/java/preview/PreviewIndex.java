package preview;

import java.util.ArrayList;
import java.util.List;

/** The cues of a content's seek-preview track and the one the seek bar is at. */
public class PreviewIndex {
    public List<PreviewEntry> entries = new ArrayList<>();
    public int currentIndex;
    public boolean enabled;
}
