package app.player2;

/** The answer of the heartbeat aggregation point: its HTTP status code. */
public class EventResponse {
    public final int code;

    public EventResponse(int code) {
        this.code = code;
    }
}
