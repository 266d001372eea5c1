package http;

import app.player2.EventResponse;

/** An HTTP answer of the aggregation point. */
public class HttpEventResponse extends EventResponse {

    public HttpEventResponse(int code) {
        super(code);
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
