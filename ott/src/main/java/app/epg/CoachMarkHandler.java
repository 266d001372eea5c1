package app.epg;

import app.coachmark.CoachMark;

/**
 * Told when the guide's coach mark goes away.
 */
public interface CoachMarkHandler {
    void onDismiss(CoachMark coachMark);
}
