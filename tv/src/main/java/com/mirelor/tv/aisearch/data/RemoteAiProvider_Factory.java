/*
 * Builds RemoteAiProvider objects for Dagger, each wrapping the AiService read from the stored
 * provider when get() runs.
 */
package com.mirelor.tv.aisearch.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteAiProvider_Factory implements Factory<RemoteAiProvider> {
  private final Provider<AiService> aiServiceProvider;

  public RemoteAiProvider_Factory(Provider<AiService> aiServiceProvider) {
    this.aiServiceProvider = aiServiceProvider;
  }

  @Override
  public RemoteAiProvider get() {
    return newInstance(aiServiceProvider.get());
  }

  public static RemoteAiProvider_Factory create(Provider<AiService> aiServiceProvider) {
    return new RemoteAiProvider_Factory(aiServiceProvider);
  }

  /**
   * Calls the constructor directly, so code outside the graph can build a RemoteAiProvider with
   * its own AiService.
   */
  public static RemoteAiProvider newInstance(AiService aiService) {
    return new RemoteAiProvider(aiService);
  }
}
