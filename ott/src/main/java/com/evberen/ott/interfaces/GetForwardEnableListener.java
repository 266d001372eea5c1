/*
 * A Parcelable callback that receives whether forwarding should be enabled.
 */
package com.evberen.ott.interfaces;

import android.os.Parcelable;

public interface GetForwardEnableListener extends Parcelable {
    void setForwardEnabled(boolean enabled);
}
