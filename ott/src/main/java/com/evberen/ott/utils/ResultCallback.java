/*
 * General outcome callback: untyped success data, or an SDK error.
 */
package com.evberen.ott.utils;

public interface ResultCallback {

    void onSuccess(Object data);

    void onFailure(com.evberen.ottsdk.model.Error error);
}
