package com.fenrerex.patchwall.support.media;

import android.content.ContentValues;

/** Stand-in for Xiaomi Patchwall's BaseBuilder: the values a record builder collects. */
public abstract class BaseBuilder {

    protected ContentValues mValues;
}
