package com.evberen.ott.interfaces;

import android.os.Parcelable;

/**
 * Told when an active stream has been ended; travels in fragment arguments.
 */
public interface ActiveStreamEndListener extends Parcelable {

    void onSuccess(Object result);
}
