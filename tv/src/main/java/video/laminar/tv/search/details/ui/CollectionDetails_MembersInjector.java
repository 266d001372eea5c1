/*
 * Fills the two injectable fields of CollectionDetails. injectMembers fetches a SnowPlow and a
 * SentryTracker from the stored Providers and assigns them through the static setters, which write
 * straight to the instance fields. The static setters can also be called with objects that are
 * already resolved.
 */
package video.laminar.tv.search.details.ui;

import com.mirelor.tv.error.info.SentryTracker;
import com.mirelor.tv.snowplow.SnowPlow;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectionDetails_MembersInjector implements MembersInjector<CollectionDetails> {
  /**
   * Despite its name, this Provider yields a SnowPlow, which ends up in the strataManager field.
   */
  private final Provider<SnowPlow> strataManagerProvider;

  private final Provider<SentryTracker> sentryTrackerProvider;

  public CollectionDetails_MembersInjector(Provider<SnowPlow> strataManagerProvider,
      Provider<SentryTracker> sentryTrackerProvider) {
    this.strataManagerProvider = strataManagerProvider;
    this.sentryTrackerProvider = sentryTrackerProvider;
  }

  public static MembersInjector<CollectionDetails> create(
      Provider<SnowPlow> strataManagerProvider, Provider<SentryTracker> sentryTrackerProvider) {
    return new CollectionDetails_MembersInjector(strataManagerProvider, sentryTrackerProvider);
  }

  @Override
  public void injectMembers(CollectionDetails instance) {
    injectStrataManager(instance, strataManagerProvider.get());
    injectSentryTracker(instance, sentryTrackerProvider.get());
  }

  public static void injectStrataManager(CollectionDetails instance, SnowPlow strataManager) {
    instance.strataManager = strataManager;
  }

  public static void injectSentryTracker(CollectionDetails instance, SentryTracker sentryTracker) {
    instance.sentryTracker = sentryTracker;
  }
}
