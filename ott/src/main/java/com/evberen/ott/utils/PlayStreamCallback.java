/*
 * Delivers a media catalog playback-stream result to a StreamListener. The Error on failure and
 * the StreamResponse on success share onStreamResult, so the listener checks the type.
 */
package com.evberen.ott.utils;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.stream.StreamResponse;

public class PlayStreamCallback implements MediaCatalogManager.MediaCatalogCallback {

    public final StreamListener listener;

    public PlayStreamCallback(StreamListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        listener.onStreamResult(error);
    }

    @Override
    public void onSuccess(Object data) {
        StreamResponse response = (StreamResponse) data;
        listener.onStreamResult(response);
    }
}
