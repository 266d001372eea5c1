/*
 * Supplies the Moshi JsonAdapter.Factory that JsonAdaptersModule.componentAdapter returns.
 */
package com.mirelor.tv.core.page.network;

import com.squareup.moshi.JsonAdapter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JsonAdaptersModule_ComponentAdapterFactory implements Factory<JsonAdapter.Factory> {
  /**
   * Unlike the companion-based factories, this one needs a module instance because
   * componentAdapter is an instance method.
   */
  private final JsonAdaptersModule module;

  public JsonAdaptersModule_ComponentAdapterFactory(JsonAdaptersModule module) {
    this.module = module;
  }

  @Override
  public JsonAdapter.Factory get() {
    // Calls the module on every get(), keeping nothing between calls.
    return componentAdapter(module);
  }

  public static JsonAdaptersModule_ComponentAdapterFactory create(JsonAdaptersModule module) {
    return new JsonAdaptersModule_ComponentAdapterFactory(module);
  }

  public static JsonAdapter.Factory componentAdapter(JsonAdaptersModule instance) {
    // A null adapter factory from the module throws here.
    return Preconditions.checkNotNullFromProvides(instance.componentAdapter());
  }
}
