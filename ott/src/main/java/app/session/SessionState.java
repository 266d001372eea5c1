package app.session;

/** State of the current session that the player reports with its events: the tab it was opened from. */
public class SessionState {
    private static SessionState instance;

    public Object selectedTab;

    public static synchronized SessionState getInstance() {
        if (instance == null) {
            instance = new SessionState();
        }
        return instance;
    }
}
