/*
 * Receives stream URL updates and stream results, either responses or errors.
 */
package com.evberen.ott.utils;

public interface StreamListener {

    void onStreamUpdated(String streamUrl, boolean fromFetchStream);

    void onStreamResult(Object data);
}
