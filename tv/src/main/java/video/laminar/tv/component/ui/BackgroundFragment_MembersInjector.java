/*
 * Fills a BackgroundFragment's sentryTracker field: injectMembers asks the provider for a
 * SentryTracker on each call and hands it to the static setter, which can also be called directly
 * with an instance already in hand.
 */
package video.laminar.tv.component.ui;

import com.mirelor.tv.error.info.SentryTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackgroundFragment_MembersInjector implements MembersInjector<BackgroundFragment> {
  private final Provider<SentryTracker> sentryTrackerProvider;

  public BackgroundFragment_MembersInjector(Provider<SentryTracker> sentryTrackerProvider) {
    this.sentryTrackerProvider = sentryTrackerProvider;
  }

  public static MembersInjector<BackgroundFragment> create(
      Provider<SentryTracker> sentryTrackerProvider) {
    return new BackgroundFragment_MembersInjector(sentryTrackerProvider);
  }

  @Override
  public void injectMembers(BackgroundFragment instance) {
    // get() runs once per injection, so whether fragments share one tracker depends on how that
    // provider is bound.
    injectSentryTracker(instance, sentryTrackerProvider.get());
  }

  public static void injectSentryTracker(BackgroundFragment instance,
      SentryTracker sentryTracker) {
    instance.sentryTracker = sentryTracker;
  }
}
