/*
 * Builds CollectionSeasonViewModel, which needs no dependencies, so one factory instance is shared
 * and each get() constructs a fresh view model.
 */
package video.laminar.tv.collection.ui;

import dagger.internal.Factory;

public final class CollectionSeasonViewModel_Factory implements Factory<CollectionSeasonViewModel> {
  @Override
  public CollectionSeasonViewModel get() {
    return newInstance();
  }

  public static CollectionSeasonViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CollectionSeasonViewModel newInstance() {
    return new CollectionSeasonViewModel();
  }

  /**
   * Created once, when create() first touches this holder.
   */
  private static final class InstanceHolder {
    private static final CollectionSeasonViewModel_Factory INSTANCE = new CollectionSeasonViewModel_Factory();
  }
}
