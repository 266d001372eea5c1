package app.coachmark;

/**
 * Callbacks of a CoachMark: a click (center or enter) and its dismissal. Listeners take the ones
 * they need.
 */
public interface CoachMarkListener {
    default void onCoachMarkClick(CoachMark coachMark) {
    }

    default void onDismiss(CoachMark coachMark) {
    }
}
