package com.fenrerex.patchwall.support.media;

import android.content.ContentValues;

/** Stand-in for Xiaomi Patchwall's BaseRecord: a row of a Patchwall media table, held as ContentValues. */
public abstract class BaseRecord {

    protected ContentValues mValues;
}
