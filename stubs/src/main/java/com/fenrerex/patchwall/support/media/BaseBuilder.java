package com.fenrerex.patchwall.support.media;

import android.content.ContentValues;

/** Stand-in for Xiaomi Patchwall's BaseBuilder: the values a record builder collects. */
public abstract class BaseBuilder {

    protected ContentValues mValues;

    /** The app the record belongs to (package_name column). */
    public BaseBuilder setPackageName(String packageName) {
        mValues.put("package_name", packageName);
        return this;
    }
}
