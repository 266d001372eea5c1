package host;

/** An activity its screens can ask to act. */
public interface ActivityHost {

    void onHostAction();
}
