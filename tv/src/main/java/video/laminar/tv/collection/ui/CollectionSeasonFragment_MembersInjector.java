/*
 * Fills two fields of a CollectionSeasonFragment. injectMembers resolves a SnowPlow and a
 * SentryTracker from the held providers and assigns them through the static inject methods, with
 * SnowPlow first.
 */
package video.laminar.tv.collection.ui;

import com.mirelor.tv.error.info.SentryTracker;
import com.mirelor.tv.snowplow.SnowPlow;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectionSeasonFragment_MembersInjector implements MembersInjector<CollectionSeasonFragment> {
  /**
   * Provider of SnowPlow, written into the fragment's strataManager field.
   */
  private final Provider<SnowPlow> strataManagerProvider;

  private final Provider<SentryTracker> sentryTrackerProvider;

  public CollectionSeasonFragment_MembersInjector(Provider<SnowPlow> strataManagerProvider,
      Provider<SentryTracker> sentryTrackerProvider) {
    this.strataManagerProvider = strataManagerProvider;
    this.sentryTrackerProvider = sentryTrackerProvider;
  }

  public static MembersInjector<CollectionSeasonFragment> create(
      Provider<SnowPlow> strataManagerProvider, Provider<SentryTracker> sentryTrackerProvider) {
    return new CollectionSeasonFragment_MembersInjector(strataManagerProvider, sentryTrackerProvider);
  }

  @Override
  public void injectMembers(CollectionSeasonFragment instance) {
    // Each provider is only asked inside injectMembers, so a SnowPlow provider that throws leaves
    // sentryTracker unset.
    injectStrataManager(instance, strataManagerProvider.get());
    injectSentryTracker(instance, sentryTrackerProvider.get());
  }

  /**
   * The static setters assign the fields directly, so both fields must stay non-private. Each
   * setter can also set its one field on its own.
   */
  public static void injectStrataManager(CollectionSeasonFragment instance,
      SnowPlow strataManager) {
    instance.strataManager = strataManager;
  }

  public static void injectSentryTracker(CollectionSeasonFragment instance,
      SentryTracker sentryTracker) {
    instance.sentryTracker = sentryTracker;
  }
}
