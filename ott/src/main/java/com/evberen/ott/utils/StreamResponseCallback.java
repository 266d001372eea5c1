package com.evberen.ott.utils;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.stream.StreamResponse;

/**
 * Both outcomes end in onStreamResult; the listener distinguishes a StreamResponse from an Error
 * by type.
 */
public class StreamResponseCallback implements MediaCatalogManager.MediaCatalogCallback {

    public final StreamListener listener;

    public StreamResponseCallback(StreamListener listener) {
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
