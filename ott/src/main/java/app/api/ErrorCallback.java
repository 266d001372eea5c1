/*
 * Single-method callback that receives an SDK Error describing a failure.
 */
package app.api;

public interface ErrorCallback {
    void onFailure(com.evberen.ottsdk.model.Error error);
}
