package host;

/** The state and flags an activity reports to its screens. */
public interface HostCallbacks {

    int getHostState();

    int getHostFlags();
}
