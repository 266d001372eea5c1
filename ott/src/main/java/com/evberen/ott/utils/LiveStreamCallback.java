/*
 * Passes a media catalog stream result to a StreamListener. Both the failure Error and the success
 * StreamResponse go through onStreamResult, so the listener checks the type.
 */
package com.evberen.ott.utils;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.stream.StreamResponse;

public class LiveStreamCallback implements MediaCatalogManager.MediaCatalogCallback {

    public final StreamListener listener;

    public LiveStreamCallback(StreamListener listener) {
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
