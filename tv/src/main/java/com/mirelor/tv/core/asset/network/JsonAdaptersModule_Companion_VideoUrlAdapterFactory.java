/*
 * Exposes the Moshi JsonAdapter.Factory returned by JsonAdaptersModule.Companion.videoUrlAdapter
 * to Dagger; the factory takes no inputs, so create() returns a single lazily created instance.
 */
package com.mirelor.tv.core.asset.network;

import com.squareup.moshi.JsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JsonAdaptersModule_Companion_VideoUrlAdapterFactory implements Factory<JsonAdapter.Factory> {
  @Override
  public JsonAdapter.Factory get() {
    return videoUrlAdapter();
  }

  public static JsonAdaptersModule_Companion_VideoUrlAdapterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static JsonAdapter.Factory videoUrlAdapter() {
    // Each get() calls the module method again and rejects a null result with
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(JsonAdaptersModule.Companion.videoUrlAdapter());
  }

  private static final class InstanceHolder {
    private static final JsonAdaptersModule_Companion_VideoUrlAdapterFactory INSTANCE = new JsonAdaptersModule_Companion_VideoUrlAdapterFactory();
  }
}
