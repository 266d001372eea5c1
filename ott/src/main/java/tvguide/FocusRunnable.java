/*
 * Runnable that moves focus to the host listener's target, which must be an
 * EPGGridViewLeftSideGenre. Kind 2 first makes the grid focusable and shows its selection, since
 * requestFocus has no effect on a view that is not focusable. Every other kind only requests
 * focus.
 */
package tvguide;

import com.evberen.ott.EpgKeyListener;
import com.evberen.ott.ui.fragment.tvguide.epgleftgenre.EPGGridViewLeftSideGenre;

public class FocusRunnable implements Runnable {
    /**
     * host.target is read when run executes, not at construction, so the target current at that
     * time is the one focused.
     */
    public final EpgKeyListener host;

    public FocusRunnable(EpgKeyListener host, int i) {

        this.kind = i;
        this.host = host;
    }

    public final int kind;

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((EPGGridViewLeftSideGenre) host.target).requestFocus();
                break;
            case 1:
                    ((EPGGridViewLeftSideGenre) host.target).requestFocus();
                break;
            case 2:
                ((EPGGridViewLeftSideGenre)    host.target).setFocusable(true);
                ((EPGGridViewLeftSideGenre)    host.target).setShowSelection(true);
                ((EPGGridViewLeftSideGenre)    host.target).requestFocus();
                break;
            case 3:
                ((EPGGridViewLeftSideGenre)    host.target).requestFocus();
                break;
            case 4:
                ((EPGGridViewLeftSideGenre)    host.target).requestFocus();
                break;
            default:
                ((EPGGridViewLeftSideGenre)    host.target).requestFocus();
        }
    }
}
