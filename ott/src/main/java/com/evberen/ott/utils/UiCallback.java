/*
 * Declares no members beyond those inherited from BaseCallback.
 */
package com.evberen.ott.utils;

import callback.BaseCallback;

public interface UiCallback extends BaseCallback {

}
