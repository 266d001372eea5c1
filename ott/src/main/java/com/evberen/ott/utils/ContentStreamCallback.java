/*
 * Routes a media catalog stream request to a StreamListener. The failure Error and the success
 * StreamResponse both arrive at onStreamResult, so the listener must tell them apart by type.
 */
package com.evberen.ott.utils;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.stream.StreamResponse;

public class ContentStreamCallback implements MediaCatalogManager.MediaCatalogCallback {

    public final StreamListener listener;

    public ContentStreamCallback(StreamListener listener) {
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
